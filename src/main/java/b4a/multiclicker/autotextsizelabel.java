/*
 * Keeps a label filling its designer base panel and gives its text the largest pixel size at which
 * it fits the panel's inner width and height, found by binary search. _designercreateview must run
 * before _settext, because _settext reads the panel's size and the label's padding and paint.
 */
package b4a.multiclicker;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Custom view (class module): a label inside its base panel whose text is drawn at the largest size that fits.
 */
public class autotextsizelabel {
public BA ba;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _parentpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _label = null;
public Object _callback = null;
public String _eventname = "";
/**
 * Creates empty wrappers only; _designercreateview later replaces both with the designer's base
 * panel and label.
 */
public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
ba = _ba;
this._callback = _callback;
this._eventname = _eventname;
_parentpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_label = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,java.util.Map _props) throws Exception{
_parentpanel = AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup) _base);
_label = _lbl;
_label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// The label is added at 0,0 with MATCH_PARENT on both axes, so it covers the whole panel and its
// centred text sits in the panel's middle.
_parentpanel.getObject().addView(_label.getObject(), new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
return "";
}
/**
 * Sets the text and the largest text size at which it fits the base panel.
 */
public String  _settext(String _value) throws Exception{
// The space comes from the parent panel minus the label's padding; a panel smaller than the
// padding gives a negative width or height.
int _width = _parentpanel.getWidth() - _label.getObject().getPaddingLeft() - _label.getObject().getPaddingRight();
int _height = _parentpanel.getHeight() - _label.getObject().getPaddingTop() - _label.getObject().getPaddingBottom();
// The copy lets trial sizes be measured without changing the label's own text size.
Paint _paint = new Paint(_label.getObject().getPaint());
float _low = 1;
float _high = Math.max(1, _height);
// low always holds a size that fits, or the fallback of 1. For a height of 100 the first trial is
// 50.5, and the range halves until it spans no more than half a pixel.
while (_high - _low > 0.5f) {
float _size = (_low + _high) / 2;
_paint.setTextSize(_size);
Paint.FontMetrics _fm = _paint.getFontMetrics();
if (_paint.measureText(_value) <= _width && _fm.descent - _fm.ascent <= _height) {
_low = _size;
 }else {
_high = _size;
 };
 };
// COMPLEX_UNIT_PX because every trial size was measured in pixels.
_label.getObject().setTextSize(TypedValue.COMPLEX_UNIT_PX, _low);
_label.setText(_value);
return "";
}
}
