/*
 * Holds the process-wide state that the screens share: the counter list, the selected index, the
 * sound flag and the constants set in _process_globals. Counting clamps to optional limits and
 * stamps the update time only when the value changes. Sounds play through a SoundPool built on
 * first use, and each asset is loaded once and its id cached. Settings are saved as a text file
 * whose first line is the sound flag, followed by one line per counter with its fields joined by
 * the separator. _loadsettings reads the fields in the same order that _savesettings writes them.
 */
package b4a.multiclicker;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.media.SoundPool;
import android.view.View;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;

/**
 * Code module shared by the activities: the counter list and the selected counter, counting within the limits,
 * sounds and speech, the wake lock, drawables and the saved settings.
 */
public class counterstaticcode {
private static counterstaticcode mostCurrent = new counterstaticcode();
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * One counter. minValue and maxValue only take effect while the matching Defined flag is true,
 * direction holds _count_up or _count_down, and an updatedDateTime of 0 means never updated.
 */
public static class _counter{
public boolean IsInitialized;
public String name;
public int direction;
public boolean minDefined;
public boolean maxDefined;
public int minValue;
public int maxValue;
public int startingValue;
public int currentValue;
public int interval;
public boolean soundIsClick;
public long updatedDateTime;
public void Initialize() {
IsInitialized = true;
name = "";
direction = _count_up;
minDefined = false;
maxDefined = false;
// These defaults read statics set in _process_globals; before it runs, those statics are still 0.
minValue = -_max_int;
maxValue = _max_int;
startingValue = 0;
currentValue = 0;
interval = 1;
soundIsClick = true;
updatedDateTime = 0L;
}
@Override
public String toString() {
// For example "Laps = 3".
return name + " = " + currentValue;
}
}
public static anywheresoftware.b4a.objects.collections.List _counterslist = null;
public static int _selectedcounterindex = 0;
public static int _count_up = 0;
public static int _count_down = 0;
public static int _max_int = 0;
public static boolean _announce_limit = false;
public static boolean _soundenabled = false;
public static float _textscale = 0f;
public static int _input_include_negative = 0;
public static int _menu_icon_size = 0;
public static int _color_toolbar = 0;
public static int _color_text_normal = 0;
public static int _color_text_disabled = 0;
public static String _icon_edit = "";
public static String _icon_delete = "";
public static String _icon_check = "";
public static anywheresoftware.b4a.objects.TTS _tts = null;
public static anywheresoftware.b4a.phone.PhoneWakeState _wakestate = null;
public static SoundPool _soundpool = null;
public static HashMap<String, Integer> _soundids = null;
// The saved format separates fields with this character and counters with line breaks.
public static String _field_separator = "";
public static String _settings_file = "";
public static String  _process_globals() throws Exception{
_counterslist = new anywheresoftware.b4a.objects.collections.List();
_counterslist.Initialize();
// -1 means no counter is selected; main sets it this way before opening editCounter for a new
// counter.
_selectedcounterindex = -1;
_count_up = 0;
_count_down = 1;
// minValue defaults to -_max_int, which is -2147483647, one above Integer.MIN_VALUE.
_max_int = Integer.MAX_VALUE;
_announce_limit = anywheresoftware.b4a.keywords.Common.True;
_soundenabled = anywheresoftware.b4a.keywords.Common.True;
_textscale = (float) (0.5);
_input_include_negative = android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_SIGNED;
_menu_icon_size = anywheresoftware.b4a.keywords.Common.DipToCurrent(24);
_color_toolbar = 0xFF3F51B5;
_color_text_normal = 0xFF212121;
_color_text_disabled = 0xFFBDBDBD;
_icon_edit = "\u270E";
_icon_delete = "\u2715";
_icon_check = "\u2713";
_tts = new anywheresoftware.b4a.objects.TTS();
_wakestate = new anywheresoftware.b4a.phone.PhoneWakeState();
_soundpool = null;
_soundids = new HashMap<String, Integer>();
_field_separator = "|";
_settings_file = "counters.txt";
return "";
}
/**
 * Counts up by the interval, stopping at a defined maximum; the update time is stamped only when the count changes.
 */
public static String  _incrementcounter(BA _ba,_counter _c) throws Exception{
// The sum is done in long so it cannot wrap before the comparison. With current 2, interval 2 and
// max 5, the first call gives 4 and the next gives 6, which is clamped to 5.
long _next = (long) _c.currentValue + _c.interval;
if (_c.maxDefined && _next > _c.maxValue) {
_next = _c.maxValue;
 };
_setcount(_c, (int) _next);
return "";
}
public static String  _decrementcounter(BA _ba,_counter _c) throws Exception{
// With current 3, interval 2 and min 0, the first call gives 1 and the next gives -1, which is
// clamped to 0.
long _next = (long) _c.currentValue - _c.interval;
if (_c.minDefined && _next < _c.minValue) {
_next = _c.minValue;
 };
_setcount(_c, (int) _next);
return "";
}
private static void _setcount(_counter _c, int _value) {
// When clamping leaves the value where it was, for example when it is already at the limit, the
// old update time stays.
if (_value != _c.currentValue) {
_c.currentValue = _value;
_c.updatedDateTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
}
/**
 * Back to the starting value with no update time.
 */
public static String  _resetcounter(BA _ba,_counter _c) throws Exception{
// Assigned directly rather than through _setcount, so the time is cleared even when the count
// already equals the start.
_c.currentValue = _c.startingValue;
_c.updatedDateTime = 0L;
return "";
}
/**
 * "At" includes equality, while the IsAbove and IsBelow checks below need the count to be strictly
 * past the limit; an undefined limit always gives false.
 */
public static boolean  _isatmax(BA _ba,_counter _c) throws Exception{
return _c.maxDefined && _c.currentValue >= _c.maxValue;
}
public static boolean  _isatmin(BA _ba,_counter _c) throws Exception{
return _c.minDefined && _c.currentValue <= _c.minValue;
}
public static boolean  _isabovemax(BA _ba,_counter _c) throws Exception{
return _c.maxDefined && _c.currentValue > _c.maxValue;
}
public static boolean  _isbelowmin(BA _ba,_counter _c) throws Exception{
return _c.minDefined && _c.currentValue < _c.minValue;
}
public static int  _parseintorzero(BA _ba,String _s) throws Exception{
if (anywheresoftware.b4a.keywords.Common.IsNumber(_s)) {
// Parsing as a double accepts decimals and truncates toward zero, so "7.9" gives 7 and "-2.5"
// gives -2; Java's narrowing saturates, so "9999999999" gives Integer.MAX_VALUE.
return (int) (Double.parseDouble(_s));
 };
return 0;
}
public static String  _playsound(BA _ba,String _file,float _left,float _right) throws Exception{
if (_soundpool == null) {
// The pool allows at most four sounds at once.
_soundpool = new SoundPool.Builder().setMaxStreams(4).build();
 };
Integer _id = _soundids.get(_file);
// The first play of each file loads it from the assets and caches its id by file name; later plays
// reuse that id.
if (_id == null) {
AssetFileDescriptor _fd = _ba.context.getAssets().openFd(_file);
_id = _soundpool.load(_fd, 1);
_fd.close();
_soundids.put(_file, _id);
 };
// Priority 1, no loop, normal rate.
_soundpool.play(_id, _left, _right, 1, 0, 1f);
return "";
}
/**
 * Lets the user hear that sound is now on.
 */
public static String  _playfeedbacksound(BA _ba) throws Exception{
if (_soundenabled) {
_playsound(_ba, "click-primary.ogg", 1f, 1f);
 };
return "";
}
public static String  _clickorspeakprimary(BA _ba,boolean _isclick,int _value) throws Exception{
_clickorspeak(_ba, _isclick, _value, "click-primary.ogg");
return "";
}
public static String  _clickorspeaksecondary(BA _ba,boolean _isclick,int _value) throws Exception{
_clickorspeak(_ba, _isclick, _value, "click-secondary.ogg");
return "";
}
private static void _clickorspeak(BA _ba,boolean _isclick,int _value,String _clickfile) throws Exception{
// With sound off, neither the click nor the speech happens.
if (anywheresoftware.b4a.keywords.Common.Not(_soundenabled)) {
return;
 };
if (_isclick) {
_playsound(_ba, _clickfile, 1f, 1f);
 }else {
// A speech counter speaks the new value instead of clicking.
_tts.Speak(BA.NumberToString(_value), anywheresoftware.b4a.keywords.Common.True);
 };
}
public static String  _alertlimitreached(BA _ba) throws Exception{
if (_soundenabled) {
_playsound(_ba, "limit-alert.ogg", 1f, 1f);
 };
return "";
}
public static String  _inittts(BA _ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_tts.IsInitialized())) {
// Initialized once, with event prefix "tts".
_tts.Initialize(_ba, "tts");
 };
return "";
}
public static StateListDrawable  _createplusdrawable(BA _ba) throws Exception{
return _createbuttondrawable(0xFF66BB6A, 0xFF2E7D32, 0xFFDCEDC8);
}
public static StateListDrawable  _createminusdrawable(BA _ba) throws Exception{
return _createbuttondrawable(0xFFEF9A9A, 0xFFC62828, 0xFFF5E0E0);
}
private static StateListDrawable _createbuttondrawable(int _normal,int _pressed,int _disabled) {
StateListDrawable _sld = new StateListDrawable();
_sld.Initialize();
// A StateListDrawable uses the first state that matches, so disabled is added before pressed, and
// the catch-all state 0 goes last as the default.
_sld.AddState(StateListDrawable.State_Disabled, _roundrect(_disabled));
_sld.AddState(StateListDrawable.State_Pressed, _roundrect(_pressed));
_sld.AddState(0, _roundrect(_normal));
return _sld;
}
private static GradientDrawable _roundrect(int _color) {
GradientDrawable _g = new GradientDrawable();
_g.setColor(_color);
_g.setCornerRadius(anywheresoftware.b4a.keywords.Common.DipToCurrent(8));
// 2 dip of padding at the top and bottom only.
_g.setPadding(0, anywheresoftware.b4a.keywords.Common.DipToCurrent(2), 0, anywheresoftware.b4a.keywords.Common.DipToCurrent(2));
return _g;
}
/**
 * The asset image <name>.png, and <name>-pressed.png while pressed or checked.
 */
public static StateListDrawable  _createimagestatedrawable(BA _ba,String _name,int _gravity) throws Exception{
StateListDrawable _sld = new StateListDrawable();
_sld.Initialize();
// One pressed bitmap serves both the pressed and checked states.
BitmapDrawable _pressed = _assetdrawable(_name + "-pressed.png", _gravity);
_sld.AddState(StateListDrawable.State_Pressed, _pressed.getObject());
_sld.AddState(StateListDrawable.State_Checked, _pressed.getObject());
_sld.AddState(0, _assetdrawable(_name + ".png", _gravity).getObject());
return _sld;
}
private static BitmapDrawable _assetdrawable(String _file,int _gravity) throws Exception{
BitmapDrawable _d = new BitmapDrawable();
_d.Initialize((Bitmap) anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(), _file).getObject());
_d.setGravity(_gravity);
return _d;
}
/**
 * Draws the icon character in the colour, at the text size in dip, centred on a square bitmap of px pixels.
 */
public static CanvasWrapper.BitmapWrapper  _createiconbitmap(BA _ba,String _icon,int _color,int _size,int _px) throws Exception{
Bitmap _bmp = Bitmap.createBitmap(_px, _px, Bitmap.Config.ARGB_8888);
Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
_paint.setColor(_color);
_paint.setTextSize(anywheresoftware.b4a.keywords.Common.DipToCurrent(_size));
_paint.setTextAlign(Paint.Align.CENTER);
// The baseline sits below the centre by half of ascent plus descent, where ascent is negative.
// With px 96, ascent -20 and descent 6, that gives 48 + 7 = 55; Align.CENTER centres the text
// horizontally.
new Canvas(_bmp).drawText(_icon, _px / 2f, _px / 2f - (_paint.ascent() + _paint.descent()) / 2, _paint);
return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _bmp);
}
public static String  _setbuttonicon(BA _ba,ButtonWrapper _button,String _icon,float _scale,int _padding) throws Exception{
_button.setText(_icon);
// Multiplies the button's current size, so calling this twice compounds the scale.
_button.setTextSize(_button.getTextSize() * _scale);
_setpadding(_ba, AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _button.getObject()), _padding, _padding, _padding, _padding);
return "";
}
public static String  _updatesoundbutton(BA _ba,ButtonWrapper _button) throws Exception{
if (_soundenabled) {
_button.setText("Sound ON");
 }else {
_button.setText("Sound OFF");
 };
return "";
}
public static String  _showtoastaboveview(BA _ba,ConcreteViewWrapper _view,String _text) throws Exception{
int[] _location = new int[2];
_view.getObject().getLocationOnScreen(_location);
Toast _toast = Toast.makeText(_ba.context, _text, Toast.LENGTH_SHORT);
// Puts the toast at the view's x and one view height above its top, clamped to the screen top. A
// view at y 300 with height 120 gives 180; a view at y 50 gives 0.
_toast.setGravity(android.view.Gravity.TOP | android.view.Gravity.LEFT, _location[0], Math.max(0, _location[1] - _view.getObject().getHeight()));
_toast.show();
return "";
}
public static String  _setpadding(BA _ba,ConcreteViewWrapper _view,int _left,int _top,int _right,int _bottom) throws Exception{
_view.getObject().setPadding(anywheresoftware.b4a.keywords.Common.DipToCurrent(_left), anywheresoftware.b4a.keywords.Common.DipToCurrent(_top), anywheresoftware.b4a.keywords.Common.DipToCurrent(_right), anywheresoftware.b4a.keywords.Common.DipToCurrent(_bottom));
return "";
}
/**
 * Keeps the screen on while a counter is shown; the activity releases it on pause.
 */
public static String  _updatewakelock(BA _ba) throws Exception{
_wakestate.KeepAlive(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Writes the sound setting, then one line per counter, to the app's internal folder.
 */
public static String  _savesettings(BA _ba) throws Exception{
StringBuilder _sb = new StringBuilder();
// The first line is "true" or "false".
_sb.append(_soundenabled).append("\n");
for (int _i = 0; _i < _counterslist.getSize(); _i++) {
_counter _c = (_counter) _counterslist.Get(_i);
// This order is the file format; the indexes in _loadsettings must match it.
Object[] _fields = new Object[] {_c.name, _c.direction, _c.minDefined, _c.minValue, _c.maxDefined, _c.maxValue, _c.startingValue, _c.currentValue, _c.interval, _c.soundIsClick, _c.updatedDateTime};
for (int _f = 0; _f < _fields.length; _f++) {
// The separator goes before every field except the first, giving lines such as
// "Laps|0|true|0|true|5|0|2|2|true|0".
_sb.append(_f == 0 ? "" : _field_separator).append(_fields[_f]);
 };
_sb.append("\n");
 };
// FileWriter replaces the whole file, and the finally block closes it even if the write throws.
FileWriter _w = new FileWriter(new File(_ba.context.getFilesDir(), _settings_file));
try {
_w.write(_sb.toString());
} finally {
_w.close();
}
return "";
}
public static String  _loadsettings(BA _ba) throws Exception{
File _file = new File(_ba.context.getFilesDir(), _settings_file);
// Cleared before the existence check, so a missing file leaves an empty list and the sound flag
// unchanged.
_counterslist.Clear();
if (anywheresoftware.b4a.keywords.Common.Not(_file.exists())) {
return "";
 };
BufferedReader _r = new BufferedReader(new FileReader(_file));
try {
// Anything other than "true" in any letter case gives false, and so does the null that readLine
// returns for an empty file.
_soundenabled = Boolean.parseBoolean(_r.readLine());
String _line;
while ((_line = _r.readLine()) != null) {
// Pattern.quote is needed because "|" means alternation in a regex; limit -1 keeps empty trailing
// fields. A line with fewer than 11 fields, or a bad number, throws and ends the load, keeping the
// counters added so far.
String[] _f = _line.split(java.util.regex.Pattern.quote(_field_separator), -1);
_counter _c = new _counter();
// Initialize only sets IsInitialized and the defaults; the lines below then overwrite every field.
_c.Initialize();
_c.name = _f[0];
_c.direction = Integer.parseInt(_f[1]);
_c.minDefined = Boolean.parseBoolean(_f[2]);
_c.minValue = Integer.parseInt(_f[3]);
_c.maxDefined = Boolean.parseBoolean(_f[4]);
_c.maxValue = Integer.parseInt(_f[5]);
_c.startingValue = Integer.parseInt(_f[6]);
_c.currentValue = Integer.parseInt(_f[7]);
_c.interval = Integer.parseInt(_f[8]);
_c.soundIsClick = Boolean.parseBoolean(_f[9]);
_c.updatedDateTime = Long.parseLong(_f[10]);
_counterslist.Add(_c);
 };
} finally {
_r.close();
}
return "";
}
/**
 * Strips the characters that the saved format uses as separators.
 */
public static String  _removebannedcharacters(BA _ba,String _s) throws Exception{
// Removes every occurrence, so "A|B\n" becomes "AB" and can no longer split into extra fields or
// lines in the saved file.
return _s.replace(_field_separator, "").replace("\r", "").replace("\n", "");
}
}
