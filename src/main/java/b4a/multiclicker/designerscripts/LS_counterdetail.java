/*
 * Sets the value and updated labels to the same left margin and a width that stops one margin
 * short of the plus button, then scales every view in the general pass.
 */
package b4a.multiclicker.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_counterdetail{

public static void LS_480x320_1 (BA ba, View v, LayoutValues lv, Map M, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> vw, int NextValueL, int CurrentL, float sl) throws Exception{
    LayoutBuilder.setScaleRate(0.3);
vw.get("valuelabel").vw.setLeft((int)(8d * sl));
// Reads the plus button's current left edge, so that button must be placed first; with sl 1.5 and
// the button at 400, the margin is 12 and the width 400-24=376.
vw.get("valuelabel").vw.setWidth((int)((vw.get("plusbutton").vw.getLeft()-((8d * sl)*2))));
vw.get("updatedlabel").vw.setLeft((int)(8d * sl));
vw.get("updatedlabel").vw.setWidth((int)((vw.get("plusbutton").vw.getLeft()-((8d * sl)*2))));
}


public static void LS_general (BA ba, View v, LayoutValues lv, Map M, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> vw, int NextValueL, int CurrentL, float sl) throws Exception{
    LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(vw);
}


}
