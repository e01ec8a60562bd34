/*
 * Shows one counter picked from a shared list and lets the user raise or lower it with two
 * buttons, or set, add or subtract a count in a dialog. Android lifecycle callbacks pass control
 * to the B4A runtime. onCreate builds an empty layout, and WaitForLayout then waits for it to get
 * a size before afterFirstLayout creates the activity BA, runs globals and raises activity_create
 * and activity_resume. Later resumes go through ResumeMessage. The underscore-prefixed static subs
 * are raised by name through processBA and reach views and the counter through mostCurrent and
 * shared state in _counterstaticcode, such as the counter list and the selected index.
 */
package b4a.multiclicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import de.amberhome.actionbarhelper.MenuItemWrapper;
import de.amberhome.actionbarhelper.PopupMenuWrapper;

import flm.b4a.betterdialogs.BetterDialogs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class counterdetail extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared by a real pause in onPause. Every static sub reads
	 * its views and the counter through this instance.
	 */
	public static counterdetail mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout once the layout has a size, so
	 * later posted runs of that Runnable return at once.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed as that
	 * event's firsttime argument and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object, created only when the first instance in the process runs
	 * onCreate; later instances reuse it.
	 */
	public static BA processBA;
	/**
	 * Null until afterFirstLayout builds it. onResume tests it to tell the resume during creation
	 * apart from later ones.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem and read by onCreateOptionsMenu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so the next onCreate can finish
     * it. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the BA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    /**
     * True from the moment _showsetcountdialog opens the dialog until _setcountdialog_closing lets
     * it close or activity_pause cancels it.
     */
    public static boolean _setcountdialogshown;
    /**
     * Shared by the three text-changed handlers, so it reflects whichever field changed last.
     * _setcountdialog_closing reads it to decide whether OK may close the dialog.
     */
    public static boolean _inputvalid;
    /**
     * Null means the sub lookup has not run yet; after the first key press the answer is cached.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Stays zero until _globals assigns 1, 2 and 3; these ids tag the popup items and are matched
 * again when an item is clicked.
 */
public static int _menu_edit = 0;
public static int _menu_delete = 0;
public static int _menu_set_count = 0;
/**
 * Replaced in activity_resume by the list entry at _selectedcounterindex, which is the counter all
 * buttons and dialogs act on.
 */
public b4a.multiclicker.counterstaticcode._counter _counter = null;
public anywheresoftware.b4a.objects.PanelWrapper _titlepanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _bodypanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _valuepanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _namelabel = null;
/**
 * Its _parentpanel and _label are sized directly by _autosizevaluelabel and coloured by
 * _updatevaluecolor.
 */
public b4a.multiclicker.autotextsizelabel _valuelabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _plusbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _minusbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _previousbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _soundbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _resetbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _updatedlabel = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _overflowtoggle = null;
public flm.b4a.betterdialogs.BetterDialogs _dialogs = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _setradio = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _addradio = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _subtractradio = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _settext = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _addtext = null;
public flm.b4a.maskededittext.MaskedEditTextWrapper _subtracttext = null;
public b4a.multiclicker.main _main = null;
public b4a.multiclicker.editcounter _editcounter = null;
public b4a.multiclicker.starter _starter = null;
public b4a.multiclicker.counterstaticcode _counterstaticcode = null;

public void  onCreate(Bundle savedInstanceState) {

		
		super.onCreate(savedInstanceState);  
		mostCurrent = this;
              
		// Only the first instance in the process creates processBA, loads the subs by class and
		// sets the device scale.
		if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "b4a.multiclicker", "b4a.multiclicker.counterdetail");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// An older, still-live instance is finished, so at most one instance of this screen
			// stays open.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (counterdetail).");
				p.finish();
			}
		}
        // The BA stays paused until afterFirstLayout has raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature has to come before setContentView below, or Android throws.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		// The activity BA reference is cleared until afterFirstLayout builds a new one for this
		// instance.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared so that this instance's WaitForLayout does its work instead of returning at
		// once.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper; the 5 ms poll is posted here only when the helper
        // returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width, then fixes the layout params to the
	 * measured size and continues creation.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// No current instance, for example after a real pause cleared mostCurrent, means there
			// is nothing to finish.
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the view has not been laid out yet, so the Runnable posts itself
			// again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have become current while this one waited for layout; only the
        // current one continues.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.multiclicker", "b4a.multiclicker.counterdetail");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
       
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.multiclicker.counterdetail", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals are initialised before this activity's globals, then activity_create
        // runs with the views that _globals created.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (counterdetail) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is cleared only after the event, so every later creation in the process reports
        // false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because the create handlers ran in between and may have changed
		// mostCurrent.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (counterdetail) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt by reflection, so items added during
        // creation appear.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Items are collected before the menu exists; onCreateOptionsMenu adds them in the order they
	 * were added here.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists to receive it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
        // A hook that returns true takes over the menu. With no items, false tells Android not to
        // show a menu.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
			}
			// setShowAsAction is reached through reflection and only on SDK 11 and above.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with BA.cul; the listener appends _click when it raises
			// the event.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    } else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so Android shows the menu after the hook has had a chance to change it.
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
@Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return counterdetail.class;
	}
	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. A false result for Back
		 * finishes the activity. For example, Back reaches _activity_keypress, which returns False
		 * for every key except DPAD_CENTER, so finish() is called.
		 */
		public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same pattern as onKeyDown, but without special handling for Back: a null or true result
        // from activity_keyup consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stored so that later getIntent calls return the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override 
	public void onPause() {
		super.onPause();
        // Returns when creation has not finished (_activity is still null) or when this instance
        // is no longer current, so activity_pause is not raised for it.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (counterdetail) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (counterdetail) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause clears mostCurrent; ResumeMessage and WaitForLayout both check it
        // before doing anything.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		// mostCurrent has to be set before ResumeMessage is posted, because its run compares the
		// two.
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only if the instance it was posted for is still current. The check is
     * repeated after pausing is cleared and the log line is written.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (counterdetail) Resume **");
		    if (mostCurrent != activity.get())
		    	return;
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The BA handles the result before the hook is told the codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raising "globals" runs _globals, which creates fresh view wrappers and resets the flags.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode, String[] permissions, 
            int[] grantResults) {
        // grantResults is indexed in step with permissions; a granted result is passed on as true.
        for (int i = 0;i < permissions.length;i++) {
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED});
        }
            
    }

public static void initializeProcessGlobals() {
        try {
            // Calls initializeProcessGlobals on the package's main class by reflection; any
            // failure is rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public static String  _activity_create(boolean _firsttime) throws Exception{
// The "counterDetail" layout has to load first, because the following lines style its panels and
// buttons.
mostCurrent._activity.LoadLayout("counterDetail",mostCurrent.activityBA);
mostCurrent._titlepanel.setColor(mostCurrent._counterstaticcode._color_toolbar);
// This counter is only a placeholder until activity_resume replaces it with the selected list
// entry.
mostCurrent._counter.Initialize();
mostCurrent._plusbutton.setBackground(mostCurrent._counterstaticcode._createplusdrawable(mostCurrent.activityBA).getObject());
mostCurrent._minusbutton.setBackground(mostCurrent._counterstaticcode._createminusdrawable(mostCurrent.activityBA).getObject());
_setzeropadding();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// DPAD_CENTER clicks the button for the counter's direction and consumes the key. Any other key
// returns false, so HandleKeyDelayed.runDirectly finishes the activity on Back.
switch (BA.switchObjectToInt(_keycode,anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_DPAD_CENTER)) {
case 0: {
if (mostCurrent._counter.direction==mostCurrent._counterstaticcode._count_up) {
_plusbutton_click();
 }else {
_minusbutton_click();
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
 break; }
default: {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 break; }
}
;
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// An open set-count dialog is closed with CANCEL, so _handlesetcountresult applies nothing.
if (_setcountdialogshown) {
mostCurrent._dialogs.CloseDialog(anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL);
_setcountdialogshown = anywheresoftware.b4a.keywords.Common.False;
 };
new IME().HideKeyboard(mostCurrent.activityBA);
mostCurrent._counterstaticcode._tts.Release();
mostCurrent._counterstaticcode._wakestate.ReleaseKeepAlive();
mostCurrent._counterstaticcode._savesettings(mostCurrent.activityBA);
// On a user close the selection is cleared to -1, so a later activity_resume takes the Finish
// branch instead of showing a counter.
if (_userclosed) {
mostCurrent._counterstaticcode._selectedcounterindex = -1;
 };
return "";
}
public static String  _activity_resume() throws Exception{
mostCurrent._counterstaticcode._updatewakelock(mostCurrent.activityBA);
// A negative index means no counter is selected, and the activity finishes.
if (mostCurrent._counterstaticcode._selectedcounterindex>=0) {
mostCurrent._counter = (b4a.multiclicker.counterstaticcode._counter)(mostCurrent._counterstaticcode._counterslist.Get(mostCurrent._counterstaticcode._selectedcounterindex));
mostCurrent._namelabel.setText(BA.ObjectToCharSequence(mostCurrent._counter.name));
// Portrait puts the name at the top; landscape centres it vertically.
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
mostCurrent._namelabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.TOP,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
 }else {
mostCurrent._namelabel.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_HORIZONTAL));
 };
 // must run before the value label is updated
_autosizevaluelabel();
_updatevaluelabel();
// The announce flag is inverted here. If _announce_limit is true, false is passed, so reopening a
// counter already at a limit only changes its colour without an alert, while clicks pass the flag
// unchanged.
_updatevaluecolor(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._counterstaticcode._announce_limit));
_updatebuttonsenabled();
_updatetimestamp(mostCurrent._counter.updatedDateTime);
_applyviewstyles();
mostCurrent._counterstaticcode._updatesoundbutton(mostCurrent.activityBA,mostCurrent._soundbutton);
mostCurrent._overflowtoggle.setBackground(mostCurrent._counterstaticcode._createimagestatedrawable(mostCurrent.activityBA,"blank48",anywheresoftware.b4a.keywords.Common.Gravity.FILL).getObject());
mostCurrent._counterstaticcode._inittts(mostCurrent.activityBA);
 }else {
mostCurrent._activity.Finish();
 };
// Hiding the keyboard is queued with CallSubDelayed, so it runs after the current event has
// finished.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,counterdetail.getObject(),"hideKeyboard");
return "";
}
public static String  _addradio_checkedchange(boolean _checked) throws Exception{
// Only one of the three fields is visible at a time. Because _inputvalid reflects whichever field
// changed last, the chosen field's text is assigned again before it takes focus.
if (_checked) {
mostCurrent._settext.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._subtracttext.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._addtext.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._addtext.setText(mostCurrent._addtext.getText());
mostCurrent._addtext.RequestFocus();
 };
return "";
}
/**
 * Checks an amount to add against the counter's maximum. The sum is taken in long, so a large
 * input cannot wrap around int. For example, with current 95, max 100 and input 10, total 105 >
 * 100 gives "Can't add more than 5" and _inputvalid stays false.
 */
public static String  _addtext_textchanged(String _old,String _new) throws Exception{
int _inputvalue = 0;
long _total = 0L;
_inputvalid = anywheresoftware.b4a.keywords.Common.False;
 // an empty string is not valid input
if ((_new).equals("")) { 
if (true) return "";};
_inputvalue = mostCurrent._counterstaticcode._parseintorzero(mostCurrent.activityBA,_new);
_total = (long) mostCurrent._counter.currentValue+_inputvalue;
if (mostCurrent._counter.maxDefined && _total>mostCurrent._counter.maxValue) { 
mostCurrent._addtext.ShowError("Can't add more than "+BA.NumberToString((mostCurrent._counter.maxValue-mostCurrent._counter.currentValue)));
 }else {
mostCurrent._addtext.ShowError("");
_inputvalid = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Splits the free vertical space between the plus and minus buttons, giving the button for the
 * counting direction 66% and 75-scaled text, and the other 33% and 50-scaled text. For example,
 * 600 px of space gives 396 px and 198 px. Minus always sits 16 dip below plus.
 */
public static String  _applyviewstyles() throws Exception{
int _spaceavailable = 0;
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
// In portrait the free space runs from 32 dip below the value panel to 16 dip above the updated
// label, and plus starts 16 dip below the value panel.
_spaceavailable = mostCurrent._updatedlabel.getTop()-(mostCurrent._valuelabel._parentpanel.getTop()+mostCurrent._valuelabel._parentpanel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(32))-anywheresoftware.b4a.keywords.Common.DipToCurrent(16);
mostCurrent._plusbutton.setTop(mostCurrent._valuelabel._parentpanel.getTop()+mostCurrent._valuelabel._parentpanel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(16));
if (mostCurrent._counter.direction==mostCurrent._counterstaticcode._count_up) {
mostCurrent._plusbutton.setHeight((int) (_spaceavailable*0.66));
mostCurrent._minusbutton.setHeight((int) (_spaceavailable*0.33));
mostCurrent._plusbutton.setTextSize(75*mostCurrent._counterstaticcode._textscale);
mostCurrent._minusbutton.setTextSize(50*mostCurrent._counterstaticcode._textscale);
 }else {
mostCurrent._plusbutton.setHeight((int) (_spaceavailable*0.33));
mostCurrent._minusbutton.setHeight((int) (_spaceavailable*0.66));
mostCurrent._plusbutton.setTextSize(50*mostCurrent._counterstaticcode._textscale);
mostCurrent._minusbutton.setTextSize(75*mostCurrent._counterstaticcode._textscale);
 };
mostCurrent._minusbutton.setTop(mostCurrent._plusbutton.getTop()+mostCurrent._plusbutton.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(16));
 }else {
// In landscape the free space is the body height minus 32 dip, and plus keeps the top the layout
// gave it.
_spaceavailable = mostCurrent._bodypanel.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent(32);
if (mostCurrent._counter.direction==mostCurrent._counterstaticcode._count_up) {
mostCurrent._plusbutton.setHeight((int) (_spaceavailable*0.66));
mostCurrent._minusbutton.setHeight((int) (_spaceavailable*0.33));
mostCurrent._plusbutton.setTextSize(75*mostCurrent._counterstaticcode._textscale);
mostCurrent._minusbutton.setTextSize(50*mostCurrent._counterstaticcode._textscale);
 }else {
mostCurrent._plusbutton.setHeight((int) (_spaceavailable*0.33));
mostCurrent._minusbutton.setHeight((int) (_spaceavailable*0.66));
mostCurrent._plusbutton.setTextSize(50*mostCurrent._counterstaticcode._textscale);
mostCurrent._minusbutton.setTextSize(75*mostCurrent._counterstaticcode._textscale);
 };
mostCurrent._minusbutton.setTop(mostCurrent._plusbutton.getTop()+mostCurrent._plusbutton.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(16));
 };
return "";
}
/**
 * In portrait the value panel's height is half the body height minus its top. For example, a 1000
 * px body with the panel at top 100 gives 400 px, and the label fills it. In either orientation
 * _valuepanel is laid over the same bounds, so its click opens the set-count dialog.
 */
public static String  _autosizevaluelabel() throws Exception{
double _spaceavailable = 0;
if (mostCurrent._activity.getHeight()>mostCurrent._activity.getWidth()) { 
_spaceavailable = mostCurrent._bodypanel.getHeight()*0.5-mostCurrent._valuelabel._parentpanel.getTop();
mostCurrent._valuelabel._parentpanel.setHeight((int) (_spaceavailable));
mostCurrent._valuelabel._label.SetLayout(0,0,mostCurrent._valuelabel._parentpanel.getWidth(),mostCurrent._valuelabel._parentpanel.getHeight());
 };
mostCurrent._valuepanel.SetLayout(mostCurrent._valuelabel._parentpanel.getLeft(),mostCurrent._valuelabel._parentpanel.getTop(),mostCurrent._valuelabel._parentpanel.getWidth(),mostCurrent._valuelabel._parentpanel.getHeight());
return "";
}
public static String  _globals() throws Exception{
// The ids have to be distinct, because the popup's item click is matched against all three.
_menu_edit = 1;
_menu_delete = 2;
_menu_set_count = 3;
mostCurrent._counter = new b4a.multiclicker.counterstaticcode._counter();
_inputvalid = false;
_setcountdialogshown = false;
mostCurrent._titlepanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._bodypanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._valuepanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._namelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._valuelabel = new b4a.multiclicker.autotextsizelabel();
mostCurrent._plusbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._minusbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._previousbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._soundbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._resetbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._updatedlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._overflowtoggle = new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper();
mostCurrent._dialogs = new flm.b4a.betterdialogs.BetterDialogs();
mostCurrent._setradio = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._addradio = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._subtractradio = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._settext = new flm.b4a.maskededittext.MaskedEditTextWrapper();
mostCurrent._addtext = new flm.b4a.maskededittext.MaskedEditTextWrapper();
mostCurrent._subtracttext = new flm.b4a.maskededittext.MaskedEditTextWrapper();
return "";
}
/**
 * Called after the set-count dialog and, delayed, at the end of activity_resume.
 */
public static String  _hidekeyboard() throws Exception{
new IME().HideKeyboard(mostCurrent.activityBA);
return "";
}
/**
 * Decrements the counter, then plays the primary sound when the counter counts down (so minus is
 * its main button) and the secondary sound otherwise. Views and colour are refreshed next, with
 * limit alerts enabled per _announce_limit.
 */
public static String  _minusbutton_click() throws Exception{
mostCurrent._counterstaticcode._decrementcounter(mostCurrent.activityBA,mostCurrent._counter);
if (mostCurrent._counter.direction==mostCurrent._counterstaticcode._count_down) {
mostCurrent._counterstaticcode._clickorspeakprimary(mostCurrent.activityBA,mostCurrent._counter.soundIsClick,mostCurrent._counter.currentValue);
 }else {
mostCurrent._counterstaticcode._clickorspeaksecondary(mostCurrent.activityBA,mostCurrent._counter.soundIsClick,mostCurrent._counter.currentValue);
 };
_updateviews();
_updatevaluecolor(mostCurrent._counterstaticcode._announce_limit);
return "";
}
public static String  _namelabel_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"editCounter");
return "";
}
/**
 * Clears the check that _overflowtoggle_click set when it opened the menu.
 */
public static String  _overflowmenu_closed() throws Exception{
mostCurrent._overflowtoggle.setChecked(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static void  _overflowmenu_itemclicked(MenuItemWrapper _item) throws Exception{
// Runs as a resumable sub, because the delete choice has to wait for a message box.
ResumableSub_overflowMenu_ItemClicked rsub = new ResumableSub_overflowMenu_ItemClicked(null,_item);
rsub.resume(processBA, null);
}
/**
 * A state machine. resume loops over state until a case returns, and state -1 ends it. Case 1
 * dispatches on the item id to 3 (set count), 5 (edit) or 7 (delete prompt). An id matching none
 * of the three leaves state 14 and ends.
 */
public static class ResumableSub_overflowMenu_ItemClicked extends BA.ResumableSub {
public ResumableSub_overflowMenu_ItemClicked(b4a.multiclicker.counterdetail parent,MenuItemWrapper _item) {
this.parent = parent;
this._item = _item;
}
b4a.multiclicker.counterdetail parent;
MenuItemWrapper _item;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
// switchObjectToInt gives the position of the matching id among the three listed, in that order.
switch (BA.switchObjectToInt(_item.getId(),counterdetail._menu_set_count,counterdetail._menu_edit,counterdetail._menu_delete)) {
case 0: {
this.state = 3;
if (true) break;
}
case 1: {
this.state = 5;
if (true) break;
}
case 2: {
this.state = 7;
if (true) break;
}
}
if (true) break;

case 3:
this.state = 14;
_showsetcountdialog();
 if (true) break;

case 5:
this.state = 14;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"editCounter");
 if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Delete this counter?"),BA.ObjectToCharSequence(""),"Delete","Cancel","",AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), anywheresoftware.b4a.keywords.Common.Null),processBA,true);
// WaitFor registers this sub for msgbox_result. The return suspends it, and the runtime later
// calls resume with the result, entering at state 15.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 15;
return;
case 15:
this.state = 8;
// The first element of the result array is the dialog response code.
_result = (Integer) result[0];
;
if (true) break;

case 8:
this.state = 13;
// Only POSITIVE ("Delete") removes the counter; any other response goes straight to the end.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 10;
}
else {
this.state = 12;
}
if (true) break;

case 10:
this.state = 13;
// The counter is removed at the selected index, then the activity finishes and a short toast
// confirms.
counterdetail.mostCurrent._counterstaticcode._counterslist.RemoveAt(counterdetail.mostCurrent._counterstaticcode._selectedcounterindex);
counterdetail.mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Counter deleted."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 12:
this.state = 13;
 if (true) break;

case 13:
this.state = 14;
;
 if (true) break;

case 14:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Keeps the toggle checked while the popup is shown, then adds three items whose ids match
 * _menu_set_count, _menu_edit and _menu_delete. One wrapper _d is initialised again for each
 * item's icon. The popup's events arrive as overflowMenu_ItemClicked and overflowMenu_Closed.
 */
public static String  _overflowtoggle_click() throws Exception{
PopupMenuWrapper _menu = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _d = null;
_menu = new PopupMenuWrapper();
mostCurrent._overflowtoggle.setChecked(anywheresoftware.b4a.keywords.Common.True);
_menu.Initialize(mostCurrent.activityBA,"overflowMenu",mostCurrent._overflowtoggle.getObject());
_d = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_d.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"set-count24.png").getObject());
_menu.AddMenuItem(_menu_set_count,BA.ObjectToCharSequence("Adjust count..."),_d.getObject());
_d.Initialize(mostCurrent._counterstaticcode._createiconbitmap(mostCurrent.activityBA,mostCurrent._counterstaticcode._icon_edit,anywheresoftware.b4a.keywords.Common.Colors.Gray,24,mostCurrent._counterstaticcode._menu_icon_size).getObject());
_menu.AddMenuItem(_menu_edit,BA.ObjectToCharSequence("Edit..."),_d.getObject());
_d.Initialize(mostCurrent._counterstaticcode._createiconbitmap(mostCurrent.activityBA,mostCurrent._counterstaticcode._icon_delete,anywheresoftware.b4a.keywords.Common.Colors.Gray,24,mostCurrent._counterstaticcode._menu_icon_size).getObject());
_menu.AddMenuItem(_menu_delete,BA.ObjectToCharSequence("Delete..."),_d.getObject());
_menu.Show();
return "";
}
/**
 * Mirrors _minusbutton_click: increments the counter, then plays the primary sound unless the
 * counter counts down.
 */
public static String  _plusbutton_click() throws Exception{
mostCurrent._counterstaticcode._incrementcounter(mostCurrent.activityBA,mostCurrent._counter);
if (mostCurrent._counter.direction==mostCurrent._counterstaticcode._count_down) {
mostCurrent._counterstaticcode._clickorspeaksecondary(mostCurrent.activityBA,mostCurrent._counter.soundIsClick,mostCurrent._counter.currentValue);
 }else {
mostCurrent._counterstaticcode._clickorspeakprimary(mostCurrent.activityBA,mostCurrent._counter.soundIsClick,mostCurrent._counter.currentValue);
 };
_updateviews();
_updatevaluecolor(mostCurrent._counterstaticcode._announce_limit);
return "";
}
public static String  _previousbutton_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _previousbutton_longclick() throws Exception{
// The toast is placed above the view that raised the long click.
mostCurrent._counterstaticcode._showtoastaboveview(mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)),"Back to list");
return "";
}
/**
 * Asks for confirmation with a message box and resets the counter only on POSITIVE.
 */
public static void  _resetbutton_click() throws Exception{
ResumableSub_resetButton_Click rsub = new ResumableSub_resetButton_Click(null);
rsub.resume(processBA, null);
}
/**
 * States: 0 shows the box and suspends in WaitFor; 7 reads the response; 1 branches; 3 resets; 6
 * ends.
 */
public static class ResumableSub_resetButton_Click extends BA.ResumableSub {
public ResumableSub_resetButton_Click(b4a.multiclicker.counterdetail parent) {
this.parent = parent;
}
b4a.multiclicker.counterdetail parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The prompt names the counter's starting value, for example "Reset this counter to 0?".
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Reset this counter to "+BA.NumberToString(counterdetail.mostCurrent._counter.startingValue)+"?"),BA.ObjectToCharSequence(""),"Reset","Cancel","",AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), anywheresoftware.b4a.keywords.Common.Null),processBA,true);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 7;
return;
case 7:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 6;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}
else {
this.state = 5;
}
if (true) break;

case 3:
this.state = 6;
_resetcounter();
 if (true) break;

case 5:
this.state = 6;
 if (true) break;

case 6:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static String  _resetbutton_longclick() throws Exception{
mostCurrent._counterstaticcode._showtoastaboveview(mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)),"Reset counter");
return "";
}
/**
 * After the shared reset, passing 0 to _updatetimestamp blanks the updated label. The announce
 * flag is inverted, as in activity_resume, so a reset does not alert.
 */
public static String  _resetcounter() throws Exception{
mostCurrent._counterstaticcode._resetcounter(mostCurrent.activityBA,mostCurrent._counter);
_updatevaluelabel();
_updatevaluecolor(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._counterstaticcode._announce_limit));
_updatebuttonsenabled();
_updatetimestamp(0);
return "";
}
/**
 * Returning true lets the dialog close and false keeps it open. OK closes only with valid input;
 * any other response always closes.
 */
public static boolean  _setcountdialog_closing(int _resultcode) throws Exception{
if (_resultcode==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if (_inputvalid) { 
// The flag is cleared whenever the dialog closes, so pause knows whether the dialog still has to
// be closed.
_setcountdialogshown = anywheresoftware.b4a.keywords.Common.False;
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
 // keep the dialog open while the input is invalid
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_setcountdialogshown = anywheresoftware.b4a.keywords.Common.False;
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
return false;
}
/**
 * Applies the dialog result only for POSITIVE, using the field whose radio is checked. The text is
 * parsed as a double and truncated to int. For example, current 10 with add "5" gives 15, and
 * current 10 with subtract "3" gives 7. CANCEL and any other code change nothing.
 */
public static String  _handlesetcountresult(int _result) throws Exception{
switch (BA.switchObjectToInt(_result,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL)) {
case 0: {
if (mostCurrent._setradio.getChecked()) { 
mostCurrent._counter.currentValue = (int) (Double.parseDouble(mostCurrent._settext.getText()));
 }else if(mostCurrent._addradio.getChecked()) { 
mostCurrent._counter.currentValue = (int) (mostCurrent._counter.currentValue+Double.parseDouble(mostCurrent._addtext.getText()));
 }else if(mostCurrent._subtractradio.getChecked()) { 
mostCurrent._counter.currentValue = (int) (mostCurrent._counter.currentValue-Double.parseDouble(mostCurrent._subtracttext.getText()));
 };
_updateviews();
_updatevaluecolor(mostCurrent._counterstaticcode._announce_limit);
 break; }
}
;
return "";
}
/**
 * Clears padding on the name label, the updated label and the value panel.
 */
public static String  _setzeropadding() throws Exception{
mostCurrent._counterstaticcode._setpadding(mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._namelabel.getObject()),0,0,0,0);
mostCurrent._counterstaticcode._setpadding(mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._updatedlabel.getObject()),0,0,0,0);
mostCurrent._counterstaticcode._setpadding(mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), mostCurrent._valuelabel._parentpanel.getObject()),0,0,0,0);
return "";
}
public static String  _setradio_checkedchange(boolean _checked) throws Exception{
if (_checked) {
mostCurrent._addtext.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._subtracttext.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._settext.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._settext.setText(mostCurrent._settext.getText());
mostCurrent._settext.RequestFocus();
 };
return "";
}
/**
 * Checks an absolute value: empty or non-numeric text stays invalid, then the minimum is checked
 * before the maximum. For example, with min 0, entering -3 shows "Can't be less than 0".
 */
public static String  _settext_textchanged(String _old,String _new) throws Exception{
int _inputvalue = 0;
_inputvalid = anywheresoftware.b4a.keywords.Common.False;
 // an empty string, or a lone sign, is not valid input
if ((_new).equals("") || anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_new))) { 
if (true) return "";};
_inputvalue = mostCurrent._counterstaticcode._parseintorzero(mostCurrent.activityBA,_new);
if (mostCurrent._counter.minDefined && _inputvalue<mostCurrent._counter.minValue) { 
mostCurrent._settext.ShowError("Can't be less than "+BA.NumberToString(mostCurrent._counter.minValue));
 }else if(mostCurrent._counter.maxDefined && _inputvalue>mostCurrent._counter.maxValue) { 
mostCurrent._settext.ShowError("Can't be more than "+BA.NumberToString(mostCurrent._counter.maxValue));
 }else {
mostCurrent._settext.ShowError("");
_inputvalid = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Builds the set-count dialog from the "setCountFields" layout and shows it. CustomDialog returns
 * the response code, which _handlesetcountresult then applies.
 */
public static String  _showsetcountdialog() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
BetterDialogs.CustomDlgParams _dlg = null;
int _result = 0;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.LoadLayout("setCountFields",mostCurrent.activityBA);
// Only the set field accepts negative input.
mostCurrent._settext.setInputType(mostCurrent._counterstaticcode._input_include_negative);
_dlg = new BetterDialogs.CustomDlgParams();
_dlg.Initialize();
_dlg.setTitle("Adjust count from "+BA.NumberToString(mostCurrent._counter.currentValue));
_dlg.setDialogBody(_p.getObject());
// Portrait uses full width less 30 dip and half the height; landscape uses 70% of the width and
// full height less 150 dip.
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) { 
_dlg.setBodyWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(30));
_dlg.setBodyHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent(50,mostCurrent.activityBA));
 }else {
_dlg.setBodyWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent(70,mostCurrent.activityBA));
_dlg.setBodyHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent(150));
 };
_dlg.setPositiveButton("OK");
_dlg.setCancelButton("Cancel");
// _inputvalid is reset so OK stays blocked until a field validates. The shown flag is set before
// the dialog opens, so activity_pause can close it.
_inputvalid = anywheresoftware.b4a.keywords.Common.False;
_setcountdialogshown = anywheresoftware.b4a.keywords.Common.True;
_result = mostCurrent._dialogs.CustomDialog(_dlg,"setCountDialog",mostCurrent.activityBA);
_handlesetcountresult(_result);
 // close any keyboard left open by the dialog
_hidekeyboard();
return "";
}
public static String  _soundbutton_click() throws Exception{
// Flips the shared sound flag, then updates the button and plays feedback.
mostCurrent._counterstaticcode._soundenabled = anywheresoftware.b4a.keywords.Common.Not(mostCurrent._counterstaticcode._soundenabled);
mostCurrent._counterstaticcode._updatesoundbutton(mostCurrent.activityBA,mostCurrent._soundbutton);
mostCurrent._counterstaticcode._playfeedbacksound(mostCurrent.activityBA);
return "";
}
public static String  _soundbutton_longclick() throws Exception{
// The toast describes what a click would do in the current sound state.
if (mostCurrent._counterstaticcode._soundenabled) {
mostCurrent._counterstaticcode._showtoastaboveview(mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)),"Turn sound OFF");
 }else {
mostCurrent._counterstaticcode._showtoastaboveview(mostCurrent.activityBA,AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)),"Turn sound ON");
 };
return "";
}
public static String  _subtractradio_checkedchange(boolean _checked) throws Exception{
if (_checked) {
mostCurrent._settext.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._addtext.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._subtracttext.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._subtracttext.setText(mostCurrent._subtracttext.getText());
mostCurrent._subtracttext.RequestFocus();
 };
return "";
}
/**
 * Checks an amount to subtract against the minimum, with the difference taken in long. For
 * example, with current 3, min 0 and input 5, total -2 < 0 gives "Can't subtract more than 3".
 */
public static String  _subtracttext_textchanged(String _old,String _new) throws Exception{
int _inputvalue = 0;
long _total = 0L;
_inputvalid = anywheresoftware.b4a.keywords.Common.False;
 // an empty string is not valid input
if ((_new).equals("")) { 
if (true) return "";};
_inputvalue = mostCurrent._counterstaticcode._parseintorzero(mostCurrent.activityBA,_new);
_total = (long) mostCurrent._counter.currentValue-_inputvalue;
if (mostCurrent._counter.minDefined && _total<mostCurrent._counter.minValue) { 
mostCurrent._subtracttext.ShowError("Can't subtract more than "+BA.NumberToString((mostCurrent._counter.currentValue-mostCurrent._counter.minValue)));
 }else {
mostCurrent._subtracttext.ShowError("");
_inputvalid = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Disables plus at the maximum and minus at the minimum, as decided by _isatmax and _isatmin.
 */
public static String  _updatebuttonsenabled() throws Exception{
if (mostCurrent._counterstaticcode._isatmax(mostCurrent.activityBA,mostCurrent._counter)) { 
mostCurrent._plusbutton.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._plusbutton.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._counterstaticcode._isatmin(mostCurrent.activityBA,mostCurrent._counter)) { 
mostCurrent._minusbutton.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._minusbutton.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Sets the shared DateTime date format and a 12- or 24-hour time format (12-hour when the
 * time_12_24 setting reads "12"). A timestamp of 0 blanks the label.
 */
public static String  _updatetimestamp(long _timeinms) throws Exception{
anywheresoftware.b4a.phone.Phone _phone = null;
String _timepart = "";
String _datepart = "";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("EEE d MMM yyyy");
_phone = new anywheresoftware.b4a.phone.Phone();
if (_phone.GetSettings("time_12_24").equals(BA.NumberToString(12))) { 
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("h:mm a");
 }else {
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm");
 };
if (_timeinms==0) { 
mostCurrent._updatedlabel.setText(BA.ObjectToCharSequence(""));
 }else {
_timepart = anywheresoftware.b4a.keywords.Common.DateTime.Time(_timeinms);
// Days are compared as formatted date strings, so a timestamp from today reads "Today" followed by
// the time.
if (anywheresoftware.b4a.keywords.Common.DateTime.Date(_timeinms).equals(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))) { 
_datepart = "Today "+_timepart;
 }else if(anywheresoftware.b4a.keywords.Common.DateTime.Date(_timeinms).equals(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(anywheresoftware.b4a.keywords.Common.DateTime.getNow(),0,0,-1)))) { 
_datepart = "Yesterday "+_timepart;
 }else {
_datepart = anywheresoftware.b4a.keywords.Common.DateTime.Date(_timeinms)+" "+_timepart;
 };
mostCurrent._updatedlabel.setText(BA.ObjectToCharSequence("Updated:  "+_datepart));
 };
return "";
}
/**
 * Refreshes the value, the button states and the timestamp; callers set the colour separately
 * because their announce flag differs.
 */
public static String  _updateviews() throws Exception{
_updatevaluelabel();
_updatebuttonsenabled();
_updatetimestamp(mostCurrent._counter.updatedDateTime);
return "";
}
/**
 * At either limit the value takes the disabled colour and, if announce is true, the limit alert
 * plays. Otherwise it takes the normal colour.
 */
public static String  _updatevaluecolor(boolean _announce) throws Exception{
if (mostCurrent._counterstaticcode._isatmax(mostCurrent.activityBA,mostCurrent._counter) || mostCurrent._counterstaticcode._isatmin(mostCurrent.activityBA,mostCurrent._counter)) { 
if (_announce) { 
mostCurrent._counterstaticcode._alertlimitreached(mostCurrent.activityBA);};
mostCurrent._valuelabel._label.setTextColor(mostCurrent._counterstaticcode._color_text_disabled);
 }else {
mostCurrent._valuelabel._label.setTextColor(mostCurrent._counterstaticcode._color_text_normal);
 };
return "";
}
public static String  _updatevaluelabel() throws Exception{
mostCurrent._valuelabel._settext(BA.NumberToString(mostCurrent._counter.currentValue));
return "";
}
/**
 * Tapping the value opens the set-count dialog, through the panel that _autosizevaluelabel lays
 * over the value label.
 */
public static String  _valuepanel_click() throws Exception{
_showsetcountdialog();
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static String  _process_globals() throws Exception{
return "";
}
}
