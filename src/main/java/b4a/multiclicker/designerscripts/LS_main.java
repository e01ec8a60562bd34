/*
 * Runs one general layout pass: set a scale rate of 0.3, then scale every view in the map.
 */
package b4a.multiclicker.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_main{

public static void LS_general (BA ba, View v, LayoutValues lv, Map M, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> vw, int NextValueL, int CurrentL, float sl) throws Exception{
    LayoutBuilder.setScaleRate(0.3);
// Depends on the rate from the line above, so swapping the two calls changes the result.
LayoutBuilder.scaleAll(vw);
}


}
