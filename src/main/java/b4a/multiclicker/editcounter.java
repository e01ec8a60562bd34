/*
 * Runs the screen for creating a new counter or editing the one selected in counterstaticcode, as
 * an activity driven by the BA event runtime. onCreate builds an empty BALayout and polls until it
 * has a size; afterFirstLayout then creates the activity's BA, raises "globals", activity_create
 * and activity_resume, and later resumes arrive through ResumeMessage. On resume, _loadform fills
 * the form from a snapshot taken at the last pause, from the selected counter, or with new-counter
 * defaults. Change handlers set _formchanged and revalidate through _updatesavebutton and
 * _isformvalid. Save writes the form into the counter through _applyformtocounter and finishes.
 * _activity_pause then either persists settings (when _exitrequested) or snapshots the form into
 * the static _saved fields.
 */
package b4a.multiclicker;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Each static _ handler below works on the instance held in mostCurrent, so they only behave
 * correctly while an instance has been laid out and is current.
 */
public class editcounter extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; ResumeMessage
	 * and afterFirstLayout compare against it to ignore instances that are no longer in front.
	 */
	public static editcounter mostCurrent;
	/**
	 * Reset in onCreate and set once WaitForLayout sees a measured layout, so afterFirstLayout
	 * runs once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; it is passed to
	 * that event as FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance in the process: onCreate creates it only when null, so sub lookups
	 * and the device scale are set up once.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA created in afterFirstLayout; it stays null until then, which onResume uses
	 * to tell a first creation from a later resume.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it if
     * it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity flagged as running
     * and keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Set by _captureformstate and cleared by _fillformfromsaved, so a snapshot is restored at
     * most once; _loadform branches on it.
     */
    public static boolean _hassavedstate = false;
    /**
     * Null until the first key press, then caches whether an activity_keypress sub exists so the
     * lookup happens once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Text shown in a disabled min or max field; _applyformtocounter compares field text against
     * it to detect a missing limit, so both must use the same string.
     */
    public static String _no_limit = "";
    /**
     * Read by _activity_pause: true means the screen is closing on purpose and settings are
     * persisted; false means the form is snapshotted for a later resume.
     */
    public static boolean _exitrequested = false;
    /**
     * Set by the change handlers and cleared by _loadform and Save; Back and Cancel only ask
     * before leaving while it is true.
     */
    public static boolean _formchanged = false;

    /**
     * Snapshot of the form written by _captureformstate and read back by _fillformfromsaved; being
     * static, it outlives the activity instance that captured it.
     */
    public static String _savedname = "";
    public static boolean _savedcountup = false;
    public static boolean _savedcountdown = false;
    public static boolean _savedminenabled = false;
    public static int _savedminvalue = 0;
    public static boolean _savedmaxenabled = false;
    public static int _savedmaxvalue = 0;
    public static int _savedstartvalue = 0;
    public static int _savedintervalvalue = 0;
    public static boolean _savedclicksound = false;
    /**
     * Also reset in _globals, so each new instance starts with validation messages suppressed.
     */
    public static boolean _formready = false;  //True once Activity_Resume has filled the form; validation errors are only shown then
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Counter being edited: for an existing counter _loadform replaces it with the entry from
 * _counterslist, so Save changes that list entry in place; for a new counter it is the object made
 * in _globals.
 */
public counterstaticcode._counter _currentcounter = null;
/**
 * The view wrappers below are created empty in _globals and receive their views when
 * _activity_create loads the layouts.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _savebutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cancelbutton = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _countupradio = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _countdownradio = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _clickradio = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _speechradio = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _nametext = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _mintext = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _maxtext = null;

public flm.b4a.maskededittext.MaskedEditTextWrapper _startingtext = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _intervaltext = null;

public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _mincheckbox = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _maxcheckbox = null;

public anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _intervallabel = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _formsv = null;
public anywheresoftware.b4a.objects.PanelWrapper _titlepanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _formpanel = null;
public b4a.multiclicker.main _main = null;
public b4a.multiclicker.counterdetail _counterdetail = null;
public b4a.multiclicker.starter _starter = null;
public b4a.multiclicker.counterstaticcode _counterstaticcode = null;

/**
 * Runs before the layout is measured, so it only builds an empty BALayout and defers all app
 * events to afterFirstLayout.
 */
public void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mostCurrent = this;
	// The process BA is built only on the first creation; on later ones an older, unfinished
	// instance is finished instead so only one editing screen stays alive.
	if (processBA == null) {
        processBA = new BA(getApplicationContext(), null, null, "b4a.multiclicker", "b4a.multiclicker.editcounter");
        processBA.loadHtSubs(this.getClass());
        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);

    }
    else if (previousOne != null) {
		Activity p = previousOne.get();
		if (p != null && p != this) {
            BA.LogInfo("Killing previous instance (editcounter).");
			p.finish();
		}
    }
    // The activity stays flagged as paused until afterFirstLayout clears the flag just before
    // raising activity_resume.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    // Android requires requestFeature before setContentView, so the title bar must be removed
    // here, ahead of the layout.
    if (!includeTitle) {
        this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
    }
        // Clears the link to any earlier instance's BA until afterFirstLayout publishes this
        // instance's one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout wait is posted here only when startFromActivity returns true; the same
        // Runnable is handed to that call.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

}
/**
 * Polls every 5 ms until the layout has a non-zero width, then freezes its size and starts the
 * app-level creation once; it stops early if creation already happened or no instance is current.
 */
static class WaitForLayout implements Runnable {
	public void run() {
		if (afterFirstLayout)
			return;
		if (mostCurrent == null)
			return;
        
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Copies the measured size into the layout params so later layout loads work against the
		// size seen at first layout.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
/**
 * Builds the activity's BA, runs globals and activity_create, then raises activity_resume; it does
 * nothing for an instance that is no longer current.
 */
private void afterFirstLayout() {
    if (this != mostCurrent)
		return;
    activityBA = new BA(this, layout, processBA, "b4a.multiclicker", "b4a.multiclicker.editcounter");
    
    processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
    // View ids restart from zero for the views this activity is about to create.
    anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    // In shell mode the runtime is told about the first start and about this creation, and the
    // activity wrapper is rebuilt for it.
    if (BA.isShellModeRuntimeCheck(processBA)) {
		if (isFirst)
			processBA.raiseEvent2(null, true, "SHELL", false);
		processBA.raiseEvent2(null, true, "CREATE", true, "b4a.multiclicker.editcounter", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
		_activity.reinitializeForShell(activityBA, "activity");
    }
    // Process globals must exist before "globals" runs _globals, which resets the per-activity
    // flags and creates the empty wrappers that activity_create's layout load fills.
    initializeProcessGlobals();		
    initializeGlobals();
    
    BA.LogInfo("** Activity (editcounter) Create " + (isFirst ? "(first time)" : "") + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
	isFirst = false;
	// Checked again because activity_create runs app code first; if another instance became
	// current meanwhile, this one skips resuming.
	if (this != mostCurrent)
		return;
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (editcounter) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // Asks Android to rebuild the options menu so items added during activity_create appear; it is
    // looked up by reflection and any failure is only printed.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
		try {
            android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
/**
 * Items are kept in order and only turned into real menu entries in onCreateOptionsMenu.
 */
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
 public boolean onCreateOptionsMenu(android.view.Menu menu) {
	super.onCreateOptionsMenu(menu);
    try {
        if (processBA.subExists("activity_actionbarhomeclick")) {
            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                getClass().getMethod("getActionBar").invoke(this), true);
        }
    } catch (Exception e) {
		e.printStackTrace();
	}
if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
        return true;
    if (menuItems == null)
		return false;
	for (B4AMenuItem bmi : menuItems) {
		android.view.MenuItem mi = menu.add(bmi.title);
		if (bmi.drawable != null)
			mi.setIcon(bmi.drawable);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
                // Items marked addToBar are shown in the action bar when there is room, set
                // through reflection for API 11 and later.
                if (bmi.addToBar) {
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The event name is lowercased with BA.cul, so an item whose eventName is "SaveItem"
		// raises "saveitem_click".
		mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	}
	
	return true;
}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and is consumed; every other item goes to
    // the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook may change the menu, and the method always returns true so the menu is always
    // shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is only raised when its sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
/**
 * Raises "<eventName>_click" on the UI thread with the item's title as sender, and always consumes
 * the click.
 */
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(android.view.MenuItem item) {
		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
public static Class<?> getObject() {
	return editcounter.class;
}
/**
 * Raises activity_keypress and turns its answer into "handled or not"; kc holds the key code for
 * the posted case.
 */
private class HandleKeyDelayed implements Runnable {
    int kc;
    public void run() {
        runDirectly(kc);
    }
    public boolean runDirectly(int keyCode) {
        Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
        // A null answer counts as handled. In this class, Back with unsaved changes returns True
        // (prompt shown, stay), while Back with no changes returns False, so the next branch
        // finishes the activity.
        if (res == null || res == true) {
            return true;
        }
        else if (keyCode == KeyCodes.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
    
}
/**
 * Hooks get the key first; then, if activity_keypress exists, Back on API 18 and later is consumed
 * at once and handled on the next handler pass, while other keys are handled synchronously and
 * fall through to Android when the sub returns False.
 */
@Override 
public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
    if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
        return true;
    if (onKeySubExist == null)
        onKeySubExist = processBA.subExists("activity_keypress");
    if (onKeySubExist) {
        if (keyCode == KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            HandleKeyDelayed hk = new HandleKeyDelayed();
            hk.kc = keyCode;
            BA.handler.post(hk);
            return true;
        }
        if (new HandleKeyDelayed().runDirectly(keyCode))
            return true;
    }
	return super.onKeyDown(keyCode, event);
}
@Override 
public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
    // Same pattern as onKeyDown for activity_keyup, with the sub check cached in onKeyUpSubExist
    // and no posted Back case.
    if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
        return true;
    if (onKeyUpSubExist == null)
        onKeyUpSubExist = processBA.subExists("activity_keyup");
    if (onKeyUpSubExist) {
	    Boolean res =  (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
		if (res == null || res == true)
			return true;
    }
	return super.onKeyUp(keyCode, event);
}
@Override
 public void onNewIntent(android.content.Intent intent) {
    super.onNewIntent(intent);
    // Stores the new intent so later getIntent calls return it rather than the one that started
    // the activity.
    this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
 /**
  * Skips instances that never finished their first layout (_activity null) or are no longer
  * current; otherwise raises activity_pause with isFinishing as UserClosed.
  */
 public void onPause() {
	super.onPause();
    if (_activity == null)
        return;
	if (this != mostCurrent)
		return;
    // Open message boxes are dismissed before activity_pause runs.
    anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (editcounter) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (editcounter) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent makes pending ResumeMessages for this instance do nothing.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
}

@Override
public void onDestroy() {
    super.onDestroy();
	// Cleared whenever any instance is destroyed, so onCreate then has no earlier instance to
	// finish.
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
 /**
  * On a first creation activity_resume is raised by afterFirstLayout, so it is only posted here
  * once activityBA exists; this way it fires once per resume.
  */
 public void onResume() {
    super.onResume();
    mostCurrent = this;
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        BA.handler.post(new ResumeMessage(mostCurrent));
    }
    processBA.runHook("onresume", this, null);
}
/**
 * Raises activity_resume later on the handler, but only if the instance it was made for is still
 * alive and still mostCurrent.
 */
private static class ResumeMessage implements Runnable {
	private final WeakReference<Activity> activity;
	public ResumeMessage(Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
	}
	public void run() {
		editcounter current = mostCurrent;
		if (current == null || current != activity.get())
			return;
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (editcounter) Resume **");
		if (current != mostCurrent)
			return;
        processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
	}
}
@Override
protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
	// The BA gets the result first; the hook only receives the request and result codes, not the
	// data.
	processBA.onActivityResult(requestCode, resultCode, data);
    processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
}
private static void initializeGlobals() {
    // Runs _globals through the event system.
    processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
}

@Override
public void onRequestPermissionsResult(int requestCode,
    String[] permissions, int[] grantResults) {
    // Raises one activity_permissionresult per permission with a granted flag; permissions and
    // grantResults are read with the same index.
    for (int i = 0;i < permissions.length;i++) {
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED});
    }
        
}

/**
 * Calls initializeProcessGlobals on the package's main module through reflection; any failure
 * becomes a RuntimeException, which stops creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
}
/**
 * Loads the toolbar layout, then the form fields into the scroll view's inner panel, whose height
 * is set to _formpanel's height so the scroll range covers the whole form.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("editCounter",mostCurrent.activityBA);
mostCurrent._titlepanel.setColor(mostCurrent._counterstaticcode._color_toolbar /*int*/ );
mostCurrent._counterstaticcode._setbuttonicon(mostCurrent.activityBA,mostCurrent._savebutton,mostCurrent._counterstaticcode._icon_check,(float) (1.3),5);
mostCurrent._formsv.getPanel().LoadLayout("formFields",mostCurrent.activityBA);
mostCurrent._formsv.getPanel().setHeight(mostCurrent._formpanel.getHeight());
return "";
}
/**
 * Only Back is handled: with changes it shows the discard prompt and consumes the key; without
 * changes it sets _exitrequested and returns False so HandleKeyDelayed finishes the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (_formchanged) { 
_prompttocancel();
return anywheresoftware.b4a.keywords.Common.True;
 }else {
_exitrequested = anywheresoftware.b4a.keywords.Common.True;
 };
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Releases text-to-speech on each pause, since _activity_resume initializes it again.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._counterstaticcode._tts.Release();
if (_exitrequested) { 
// Closing on purpose (Save, Cancel, Back, or discard confirmed) persists the counters through
// counterstaticcode.
mostCurrent._counterstaticcode._savesettings(mostCurrent.activityBA);
 }else {
//Keep the unsaved form so it can be restored on resume
_captureformstate();
 };
return "";
}
/**
 * _formready stays false while the form is filled, so validation run by the fill's text-changed
 * events clears errors but shows none; it becomes true only at the end.
 */
public static String  _activity_resume() throws Exception{
_formready = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._counterstaticcode._inittts(mostCurrent.activityBA);
// A selected index of -1 means a new counter.
if (mostCurrent._counterstaticcode._selectedcounterindex /*int*/ ==-1) { 
mostCurrent._titlelabel.setText(BA.ObjectToCharSequence("New counter"));
 }else {
mostCurrent._titlelabel.setText(BA.ObjectToCharSequence("Edit counter"));
 };
// The starting-value field takes the same input type as the minimum field, so both accept the same
// kind of input.
mostCurrent._startingtext.setInputType(mostCurrent._mintext.getInputType());
_loadform();
mostCurrent._nametext.RequestFocus();
_formready = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Leaves at once when nothing changed, setting _exitrequested so the pause persists settings;
 * otherwise asks first.
 */
public static String  _cancelbutton_click() throws Exception{
if (_formchanged) { 
_prompttocancel();
 }else {
_exitrequested = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _cancelbutton_longclick() throws Exception{
// A long press shows the button's meaning as a toast above the pressed view.
mostCurrent._counterstaticcode._showtoastaboveview(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)),"Cancel");
return "";
}
/**
 * The click sample only plays when this radio becomes checked, but any change, including the
 * uncheck caused by picking speech, marks the form changed.
 */
public static String  _clickradio_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
mostCurrent._counterstaticcode._playsound(mostCurrent.activityBA,"click-primary.ogg",1,1);};
_formchanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Picking count down checks the minimum (which sets it to 0 if it was off) and toggles the maximum
 * off and on so its handler always runs; that sets max to 100, and _maxtext_textchanged copies it
 * into the start, giving min 0, max 100, start 100.
 */
public static String  _countdownradio_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
mostCurrent._mincheckbox.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maxcheckbox.setChecked(anywheresoftware.b4a.keywords.Common.False);
// Setting max back to checked runs _maxcheckbox_checkedchange, which writes the default 100.
mostCurrent._maxcheckbox.setChecked(anywheresoftware.b4a.keywords.Common.True);
_setfieldenabled(mostCurrent._startingtext,anywheresoftware.b4a.keywords.Common.True);
 };
_formchanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Picking count up gives min 0, no max and start 0: re-checking the minimum writes 0, and
 * _mintext_textchanged copies that into the start because count up is checked.
 */
public static String  _countupradio_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
//Unchecking first makes the CheckedChange event run again even if it was already checked
mostCurrent._mincheckbox.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mincheckbox.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maxcheckbox.setChecked(anywheresoftware.b4a.keywords.Common.False);
_setfieldenabled(mostCurrent._startingtext,anywheresoftware.b4a.keywords.Common.True);
 };
_formchanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Disabled fields turn grey (ARGB 255,150,150,150); enabled fields use the app's normal text
 * color.
 */
public static String  _setfieldenabled(flm.b4a.maskededittext.MaskedEditTextWrapper _field,boolean _enabled) throws Exception{
_field.setEnabled(_enabled);
if (_enabled) { 
_field.setTextColor(mostCurrent._counterstaticcode._color_text_normal /*int*/ );
 }else {
_field.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(255,150,150,150));
 };
return "";
}
/**
 * Runs every check without stopping early, so each field's error is set or cleared in one pass;
 * messages only appear once _formready is true, but clearing always happens.
 */
public static boolean  _isformvalid() throws Exception{
boolean _isvalid = false;
_isvalid = anywheresoftware.b4a.keywords.Common.True;
if ((mostCurrent._nametext.getText()).equals("")) { 
if (_formready) { 
mostCurrent._nametext.ShowError("Must be named");};
_isvalid = anywheresoftware.b4a.keywords.Common.False;
 }else {
mostCurrent._nametext.ShowError("");
 };
// No direction chosen makes the form invalid without any field message.
if (mostCurrent._countupradio.getChecked()==anywheresoftware.b4a.keywords.Common.False && mostCurrent._countdownradio.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
_isvalid = anywheresoftware.b4a.keywords.Common.False;
 };
if (mostCurrent._mincheckbox.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
// The nine-character limit keeps values within int range for the later casts: 999999999 fits,
// while ten digits could exceed 2147483647.
if ((mostCurrent._mintext.getText()).equals("") || anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._mintext.getText())) || mostCurrent._mintext.getText().length()>9) { 
_isvalid = anywheresoftware.b4a.keywords.Common.False;
 };
 };
if (mostCurrent._maxcheckbox.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
if ((mostCurrent._maxtext.getText()).equals("") || anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._maxtext.getText())) || mostCurrent._maxtext.getText().length()>9) { 
_isvalid = anywheresoftware.b4a.keywords.Common.False;
 };
 };
// Order is only compared when both limits are numeric; for example min 5 and max 5 fail with "Min
// must be less than max".
if (mostCurrent._mincheckbox.getChecked()==anywheresoftware.b4a.keywords.Common.True && mostCurrent._maxcheckbox.getChecked()==anywheresoftware.b4a.keywords.Common.True) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._mintext.getText()) && anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._maxtext.getText())) { 
if (mostCurrent._counterstaticcode._parseintorzero /*int*/ (mostCurrent.activityBA,mostCurrent._mintext.getText())>=mostCurrent._counterstaticcode._parseintorzero /*int*/ (mostCurrent.activityBA,mostCurrent._maxtext.getText())) { 
if (_formready) { 
mostCurrent._mintext.ShowError("Min must be less than max");};
_isvalid = anywheresoftware.b4a.keywords.Common.False;
 }else {
mostCurrent._mintext.ShowError("");
 };
 }else {
mostCurrent._mintext.ShowError("");
 };
 };
// An empty or non-numeric start is only an error once a direction is picked; without one the
// message is cleared because the direction check has already failed.
if ((mostCurrent._startingtext.getText()).equals("") || anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._startingtext.getText())) || mostCurrent._startingtext.getText().length()>9) { 
if (mostCurrent._countupradio.getChecked() || mostCurrent._countdownradio.getChecked()) { 
if (_formready) { 
mostCurrent._startingtext.ShowError("Must have a value");};
_isvalid = anywheresoftware.b4a.keywords.Common.False;
 }else {
mostCurrent._startingtext.ShowError("");
 };
 }else {
// The minimum is checked first and the maximum only if that passes: with min 0 and max 100, start
// -3 gives "Can't be less than minimum" and start 150 gives "Can't be more than maximum".
if (mostCurrent._mincheckbox.getChecked() && mostCurrent._counterstaticcode._parseintorzero /*int*/ (mostCurrent.activityBA,mostCurrent._startingtext.getText())<mostCurrent._counterstaticcode._parseintorzero /*int*/ (mostCurrent.activityBA,mostCurrent._mintext.getText())) { 
if (_formready) { 
mostCurrent._startingtext.ShowError("Can't be less than minimum");};
_isvalid = anywheresoftware.b4a.keywords.Common.False;
 }else if (mostCurrent._maxcheckbox.getChecked()) { 
if (mostCurrent._counterstaticcode._parseintorzero /*int*/ (mostCurrent.activityBA,mostCurrent._startingtext.getText())>mostCurrent._counterstaticcode._parseintorzero /*int*/ (mostCurrent.activityBA,mostCurrent._maxtext.getText())) { 
if (_formready) { 
mostCurrent._startingtext.ShowError("Can't be more than maximum");};
_isvalid = anywheresoftware.b4a.keywords.Common.False;
 }else {
mostCurrent._startingtext.ShowError("");
 };
 }else {
mostCurrent._startingtext.ShowError("");
 };
 };
// parseDouble is only reached after IsNumber succeeds, because the || stops at the first true
// test; "0" or "0.5" then fail the below-1 test.
if ((mostCurrent._intervaltext.getText()).equals("") || anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._intervaltext.getText())) || Double.parseDouble(mostCurrent._intervaltext.getText())<1 || mostCurrent._intervaltext.getText().length()>9) { 
if (_formready) { 
mostCurrent._intervaltext.ShowError("Must be a positive number");};
_isvalid = anywheresoftware.b4a.keywords.Common.False;
 }else {
mostCurrent._intervaltext.ShowError("");
 };
return _isvalid;
}
/**
 * Runs on every activity creation: it resets the per-screen flags and makes fresh empty wrappers,
 * while the static snapshot is left untouched.
 */
public static String  _globals() throws Exception{
_no_limit = "No limit";
_exitrequested = anywheresoftware.b4a.keywords.Common.False;
_formchanged = anywheresoftware.b4a.keywords.Common.False;
_formready = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._currentcounter = new b4a.multiclicker.counterstaticcode._counter();
mostCurrent._savebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cancelbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._countupradio = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._countdownradio = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._clickradio = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._speechradio = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._nametext = new flm.b4a.maskededittext.MaskedEditTextWrapper();
mostCurrent._mintext = new flm.b4a.maskededittext.MaskedEditTextWrapper();
mostCurrent._maxtext = new flm.b4a.maskededittext.MaskedEditTextWrapper();

mostCurrent._startingtext = new flm.b4a.maskededittext.MaskedEditTextWrapper();
mostCurrent._intervaltext = new flm.b4a.maskededittext.MaskedEditTextWrapper();

mostCurrent._mincheckbox = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._maxcheckbox = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();

mostCurrent._titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._intervallabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._formsv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._titlepanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._formpanel = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Text-changed handlers are the place where validation reruns; checkbox and radio changes
 * revalidate through the text changes they cause.
 */
public static String  _intervaltext_textchanged(String _old,String _new) throws Exception{
_updatesavebutton();
_formchanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Turning the maximum on enables the field and writes 100; turning it off disables it and writes
 * the no-limit text. Either write runs _maxtext_textchanged.
 */
public static String  _maxcheckbox_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
_setfieldenabled(mostCurrent._maxtext,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maxtext.setText(100);
 }else {
_setfieldenabled(mostCurrent._maxtext,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._maxtext.setText(_no_limit);
 };
_formchanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * In count-down mode with a maximum, the start follows the maximum, so typing 50 as the max sets
 * the start to 50. When the box is being unchecked it is already off, so the no-limit text is not
 * copied.
 */
public static String  _maxtext_textchanged(String _old,String _new) throws Exception{
if (mostCurrent._countdownradio.getChecked() && mostCurrent._maxcheckbox.getChecked()) { 
mostCurrent._startingtext.setText(mostCurrent._maxtext.getText());
 };
_updatesavebutton();
_formchanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Mirror of the maximum handler, with 0 as the default when turned on.
 */
public static String  _mincheckbox_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
_setfieldenabled(mostCurrent._mintext,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mintext.setText(0);
 }else {
_setfieldenabled(mostCurrent._mintext,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mintext.setText(_no_limit);
 };
_formchanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * In count-up mode with a minimum, the start follows the minimum.
 */
public static String  _mintext_textchanged(String _old,String _new) throws Exception{
if (mostCurrent._countupradio.getChecked() && mostCurrent._mincheckbox.getChecked()) { 
mostCurrent._startingtext.setText(mostCurrent._mintext.getText());
 };
_updatesavebutton();
_formchanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _nametext_focuschanged(boolean _hasfocus) throws Exception{
// Banned characters are stripped when the name field loses focus; Save strips them again in case
// focus never left.
if (anywheresoftware.b4a.keywords.Common.Not(_hasfocus)) { 
mostCurrent._nametext.setText(mostCurrent._counterstaticcode._removebannedcharacters(mostCurrent.activityBA,mostCurrent._nametext.getText()));
 };
return "";
}
public static String  _nametext_textchanged(String _old,String _new) throws Exception{
_updatesavebutton();
_formchanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Clears the static snapshot and marks it absent, so the first _loadform uses the counter or
 * defaults.
 */
public static String  _process_globals() throws Exception{
_savedname = "";
_savedcountup = anywheresoftware.b4a.keywords.Common.False;
_savedcountdown = anywheresoftware.b4a.keywords.Common.False;
_savedminenabled = anywheresoftware.b4a.keywords.Common.False;
_savedminvalue = 0;
_savedmaxenabled = anywheresoftware.b4a.keywords.Common.False;
_savedmaxvalue = 0;
_savedstartvalue = 0;
_savedintervalvalue = 0;
_savedclicksound = anywheresoftware.b4a.keywords.Common.False;
_hassavedstate = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Starts the discard prompt; the resumable sub shows the dialog and returns, and the answer
 * arrives later through resume.
 */
public static void  _prompttocancel() throws Exception{
ResumableSub_promptToCancel rsub = new ResumableSub_promptToCancel(null);
rsub.resume(processBA, null);
}
/**
 * State machine for the prompt: state 0 shows the dialog and waits, 7 stores the answer, 1
 * branches, 3 confirms leaving, 5 stays, 6 ends. The loop only returns at the wait or at -1.
 */
public static class ResumableSub_promptToCancel extends BA.ResumableSub {
public ResumableSub_promptToCancel(b4a.multiclicker.editcounter parent) {
this.parent = parent;
}
b4a.multiclicker.editcounter parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Positive is "Discard changes & exit" and "Stay here" is the cancel button, so any answer other
// than POSITIVE keeps the screen open.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Exit without saving?"),BA.ObjectToCharSequence("Heads up!"),"Discard changes & exit","Stay here","",anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 1;
// The dialog's answer arrives as the first element of result, as an Integer.
_result = (Integer) result[0];
;
 if (true) break;

case 1:
this.state = 6;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
// Leaving with _exitrequested set makes the pause persist the counters as they were, so the form's
// changes are not applied.
_exitrequested = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 if (true) break;

case 5:
this.state = 6;
_exitrequested = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 6:
this.state = -1;
;
if (true) break;
}
}
}
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Restores the snapshot in a set order: the radios first, because their handlers overwrite min,
 * max and start; then each checkbox before its text, because the checkbox handler writes a default
 * that the saved value must replace.
 */
public static String  _fillformfromsaved() throws Exception{
mostCurrent._nametext.setText(_savedname);
if (_savedcountup) { 
mostCurrent._countupradio.setChecked(anywheresoftware.b4a.keywords.Common.True);};
if (_savedcountdown) { 
mostCurrent._countdownradio.setChecked(anywheresoftware.b4a.keywords.Common.True);};
mostCurrent._mincheckbox.setChecked(_savedminenabled);
if (mostCurrent._mincheckbox.getChecked()) { 
// A -max_int minimum means the field had no number when captured, so it is restored empty rather
// than as that value.
if (_savedminvalue==-mostCurrent._counterstaticcode._max_int /*int*/ ) { 
mostCurrent._mintext.setText("");
 }else {
mostCurrent._mintext.setText(_savedminvalue);
 };
 }else {
mostCurrent._mintext.setText(_no_limit);
 };
mostCurrent._maxcheckbox.setChecked(_savedmaxenabled);
if (mostCurrent._maxcheckbox.getChecked()) { 
if (_savedmaxvalue==mostCurrent._counterstaticcode._max_int /*int*/ ) { 
mostCurrent._maxtext.setText("");
 }else {
mostCurrent._maxtext.setText(_savedmaxvalue);
 };
 }else {
mostCurrent._maxtext.setText(_no_limit);
 };
// A start of max_int also means "no number", for example an empty field at pause becomes max_int
// and is shown empty again.
if (_savedstartvalue==mostCurrent._counterstaticcode._max_int /*int*/ ) { 
mostCurrent._startingtext.setText("");
 }else {
mostCurrent._startingtext.setText(_savedstartvalue);
 };
// The start field is only editable once a direction is chosen.
_setfieldenabled(mostCurrent._startingtext,(mostCurrent._countupradio.getChecked() || mostCurrent._countdownradio.getChecked()));
if (_savedintervalvalue==mostCurrent._counterstaticcode._max_int /*int*/ ) { 
mostCurrent._intervaltext.setText(1);
 }else {
mostCurrent._intervaltext.setText(_savedintervalvalue);
 };
if (_savedclicksound) { 
mostCurrent._clickradio.setChecked(anywheresoftware.b4a.keywords.Common.True);}
else {
mostCurrent._speechradio.setChecked(anywheresoftware.b4a.keywords.Common.True);};
// Clearing the flag makes the snapshot a one-time restore.
_hassavedstate = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * The name is cleaned first so a name typed without leaving the field is stored without banned
 * characters; then the counter is updated and the activity finishes with _exitrequested set, so
 * the pause persists it.
 */
public static String  _savebutton_click() throws Exception{
mostCurrent._nametext.setText(mostCurrent._counterstaticcode._removebannedcharacters(mostCurrent.activityBA,mostCurrent._nametext.getText()));
// A new counter is appended to the list first, and _selectedcounterindex then points at it. This means a
// later resume edits this counter rather than creating another.
if (mostCurrent._counterstaticcode._selectedcounterindex /*int*/ ==-1) { 
// The counter is initialized before it is added to _counterslist.
mostCurrent._currentcounter.Initialize();
mostCurrent._counterstaticcode._counterslist /*anywheresoftware.b4a.objects.collections.List*/ .Add(mostCurrent._currentcounter);
mostCurrent._counterstaticcode._selectedcounterindex /*int*/  = mostCurrent._counterstaticcode._counterslist /*anywheresoftware.b4a.objects.collections.List*/ .getSize()-1;
_applyformtocounter(anywheresoftware.b4a.keywords.Common.True);
 }else {
_applyformtocounter(anywheresoftware.b4a.keywords.Common.False);
 };
_exitrequested = anywheresoftware.b4a.keywords.Common.True;
_formchanged = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
return "";
}
public static String  _savebutton_longclick() throws Exception{
mostCurrent._counterstaticcode._showtoastaboveview(mostCurrent.activityBA,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)),"Save & close");
return "";
}
/**
 * Copies the form into _currentcounter; number fields go through parseDouble and an int cast, so
 * "12.0" becomes 12.
 */
public static String  _applyformtocounter(boolean _isnew) throws Exception{
mostCurrent._currentcounter.name /*String*/  = mostCurrent._nametext.getText();
if (mostCurrent._countupradio.getChecked()) { 
mostCurrent._currentcounter.direction /*int*/  = mostCurrent._counterstaticcode._count_up /*int*/ ;
 }else {
mostCurrent._currentcounter.direction /*int*/  = mostCurrent._counterstaticcode._count_down /*int*/ ;
 };
mostCurrent._currentcounter.minDefined /*boolean*/  = mostCurrent._mincheckbox.getChecked();
// A disabled limit holds the _no_limit text. It is stored as ±max_int so the range checks in
// counterstaticcode need no special case.
if ((mostCurrent._mintext.getText()).equals(_no_limit)) { 
mostCurrent._currentcounter.minValue /*int*/  = -mostCurrent._counterstaticcode._max_int /*int*/ ;
 }else {
mostCurrent._currentcounter.minValue /*int*/  = (int) (Double.parseDouble(mostCurrent._mintext.getText()));
 };
mostCurrent._currentcounter.maxDefined /*boolean*/  = mostCurrent._maxcheckbox.getChecked();
if ((mostCurrent._maxtext.getText()).equals(_no_limit)) { 
mostCurrent._currentcounter.maxValue /*int*/  = mostCurrent._counterstaticcode._max_int /*int*/ ;
 }else {
mostCurrent._currentcounter.maxValue /*int*/  = (int) (Double.parseDouble(mostCurrent._maxtext.getText()));
 };
// Start and interval must be numeric here; _isformvalid requires both before _updatesavebutton
// enables Save, and a non-number would make parseDouble throw.
mostCurrent._currentcounter.startingValue /*int*/  = (int) (Double.parseDouble(mostCurrent._startingtext.getText()));
mostCurrent._currentcounter.interval /*int*/  = (int) (Double.parseDouble(mostCurrent._intervaltext.getText()));
mostCurrent._currentcounter.soundIsClick /*boolean*/  = mostCurrent._clickradio.getChecked();
// A new counter starts at its starting value; an edited one keeps its count unless the new limits
// exclude it.
if (_isnew) { 
mostCurrent._currentcounter.currentValue /*int*/  = mostCurrent._currentcounter.startingValue /*int*/ ;
 }else {
// For example, a count of 80 under a new max of 50 is reset to the starting value and a toast
// explains why.
if (mostCurrent._counterstaticcode._isabovemax /*boolean*/ (mostCurrent.activityBA,mostCurrent._currentcounter) || mostCurrent._counterstaticcode._isbelowmin /*boolean*/ (mostCurrent.activityBA,mostCurrent._currentcounter)) { 
mostCurrent._currentcounter.currentValue /*int*/  = mostCurrent._currentcounter.startingValue /*int*/ ;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Current count outside new limits - counter reset"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
// The timestamp is set on every save, new or edited.
mostCurrent._currentcounter.updatedDateTime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
return "";
}
/**
 * Snapshots the form into the static fields and sets _hassavedstate, so the next _loadform
 * restores this input instead of the stored counter.
 */
public static String  _captureformstate() throws Exception{
//Fields without a number are stored as maxInt (-maxInt for the minimum), the interval as 1
_savedname = mostCurrent._nametext.getText();
_savedcountup = mostCurrent._countupradio.getChecked();
_savedcountdown = mostCurrent._countdownradio.getChecked();
_savedminenabled = mostCurrent._mincheckbox.getChecked();
// A disabled minimum holds the no-limit text, which is not a number, so it is stored as -max_int
// and shown as the no-limit text again on restore.
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._mintext.getText())) { 
_savedminvalue = (int) (Double.parseDouble(mostCurrent._mintext.getText()));}
else {
_savedminvalue = -mostCurrent._counterstaticcode._max_int /*int*/ ;};
_savedmaxenabled = mostCurrent._maxcheckbox.getChecked();
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._maxtext.getText())) { 
_savedmaxvalue = (int) (Double.parseDouble(mostCurrent._maxtext.getText()));}
else {
_savedmaxvalue = mostCurrent._counterstaticcode._max_int /*int*/ ;};
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._startingtext.getText())) { 
_savedstartvalue = (int) (Double.parseDouble(mostCurrent._startingtext.getText()));}
else {
_savedstartvalue = mostCurrent._counterstaticcode._max_int /*int*/ ;};
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._intervaltext.getText())) { 
_savedintervalvalue = (int) (Double.parseDouble(mostCurrent._intervaltext.getText()));}
else {
_savedintervalvalue = 1;};
_savedclicksound = mostCurrent._clickradio.getChecked();
_hassavedstate = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Defaults for a new counter: no name or direction, both limits off, an empty and disabled start,
 * interval 1, click sound.
 */
public static String  _clearform() throws Exception{
mostCurrent._nametext.setText("");
mostCurrent._countupradio.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._countdownradio.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mincheckbox.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mintext.setText(_no_limit);
_setfieldenabled(mostCurrent._mintext,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._maxcheckbox.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._maxtext.setText(_no_limit);
_setfieldenabled(mostCurrent._maxtext,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._startingtext.setText("");
_setfieldenabled(mostCurrent._startingtext,anywheresoftware.b4a.keywords.Common.False);
mostCurrent._intervaltext.setText(1);
mostCurrent._clickradio.setChecked(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Picks the source for the form: the snapshot if one exists, otherwise new-counter defaults or the
 * selected counter. With a snapshot of an existing counter, _currentcounter is still taken from
 * the list so Save updates that entry.
 */
public static String  _loadform() throws Exception{
if (_hassavedstate) { 
if (mostCurrent._counterstaticcode._selectedcounterindex /*int*/ !=-1) { 
mostCurrent._currentcounter = (b4a.multiclicker.counterstaticcode._counter)(mostCurrent._counterstaticcode._counterslist /*anywheresoftware.b4a.objects.collections.List*/ .Get(mostCurrent._counterstaticcode._selectedcounterindex /*int*/ ));};
_fillformfromsaved();
 }else 
{if (mostCurrent._counterstaticcode._selectedcounterindex /*int*/ ==-1) { 
_clearform();
 }else {
mostCurrent._currentcounter = (b4a.multiclicker.counterstaticcode._counter)(mostCurrent._counterstaticcode._counterslist /*anywheresoftware.b4a.objects.collections.List*/ .Get(mostCurrent._counterstaticcode._selectedcounterindex /*int*/ ));
_fillformfromcounter();
 }}
;
// Filling the form fires change handlers that set _formchanged, so it is cleared once the form is
// loaded.
_formchanged = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * The radio is set first and its handler rewrites min, max and start, which the following lines
 * then overwrite. For a count-down counter with min 10, max 20, start 15: the radio gives
 * 0/100/100, max 20 copies into start, then start is set to 15.
 */
public static String  _fillformfromcounter() throws Exception{
mostCurrent._nametext.setText(mostCurrent._currentcounter.name /*String*/ );
if (mostCurrent._currentcounter.direction /*int*/ ==mostCurrent._counterstaticcode._count_up /*int*/ ) { 
mostCurrent._countupradio.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._countdownradio.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._currentcounter.minDefined /*boolean*/ ) { 
mostCurrent._mincheckbox.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mintext.setText(mostCurrent._currentcounter.minValue /*int*/ );
_setfieldenabled(mostCurrent._mintext,anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._mincheckbox.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mintext.setText(_no_limit);
_setfieldenabled(mostCurrent._mintext,anywheresoftware.b4a.keywords.Common.False);
 };
if (mostCurrent._currentcounter.maxDefined /*boolean*/ ) { 
mostCurrent._maxcheckbox.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._maxtext.setText(mostCurrent._currentcounter.maxValue /*int*/ );
_setfieldenabled(mostCurrent._maxtext,anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._maxcheckbox.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._maxtext.setText(_no_limit);
_setfieldenabled(mostCurrent._maxtext,anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._startingtext.setText(mostCurrent._currentcounter.startingValue /*int*/ );
_setfieldenabled(mostCurrent._startingtext,(mostCurrent._countupradio.getChecked() || mostCurrent._countdownradio.getChecked()));
mostCurrent._intervaltext.setText(mostCurrent._currentcounter.interval /*int*/ );
if (mostCurrent._currentcounter.soundIsClick /*boolean*/ ) { 
mostCurrent._clickradio.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._speechradio.setChecked(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Only reacts to user choices after loading: it stops any speech and says a number from 0 to 100
 * as a sample, and only then marks the form changed, so loading a speech counter does not mark it.
 */
public static String  _speechradio_checkedchange(boolean _checked) throws Exception{
if (_formready && _checked) { 
mostCurrent._counterstaticcode._tts.Stop();
//Speak a random number as a sample of the speech sound
mostCurrent._counterstaticcode._tts.Speak(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd(0,101)),anywheresoftware.b4a.keywords.Common.True);
_formchanged = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Editing the start revalidates and marks the form changed.
 */
public static String  _startingtext_textchanged(String _old,String _new) throws Exception{
_updatesavebutton();
_formchanged = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Enables Save with black text when _isformvalid passes and disables it with grey text otherwise;
 * _isformvalid also updates the field error messages as a side effect.
 */
public static String  _updatesavebutton() throws Exception{
if (_isformvalid()) { 
mostCurrent._savebutton.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._savebutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 }else {
mostCurrent._savebutton.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._savebutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
 };
return "";
}
}
