/*
 * Hosts the list of counters. onCreate builds the process BA once, asks the starter helper to run
 * the starter service, and relies on WaitForLayout to wait for a non-zero width before it creates
 * the activity BA, runs the globals and raises activity_create and then activity_resume. Later
 * resumes go through ResumeMessage. A list tap stores the selected index in counterstaticcode and
 * starts counterDetail; the add button stores -1 and starts editCounter.
 */
package b4a.multiclicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * The start screen: the list of saved counters and the button that adds one.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The live instance; onPause sets it to null. WaitForLayout, afterFirstLayout and
	 * ResumeMessage check it, so a stale instance raises nothing.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in this process, which receives it as its
	 * firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
	public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _titlepanel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _addbutton = null;
public anywheresoftware.b4a.objects.ListViewWrapper _counterslistview = null;
public b4a.multiclicker.counterdetail _counterdetail = null;
public b4a.multiclicker.editcounter _editcounter = null;
public b4a.multiclicker.starter _starter = null;
public b4a.multiclicker.counterstaticcode _counterstaticcode = null;

public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "b4a.multiclicker", "b4a.multiclicker.main");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout raises resume.
        processBA.setActivityPaused(true);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Otherwise nothing is posted here; starter.onStartCommand calls runWaitForLayouts.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// Polls every 5 ms until the layout has a width, then fixes the layout params to the
			// measured size.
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
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.multiclicker", "b4a.multiclicker.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids start again from 0 for this activity's layout.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Process globals come before globals; after the first call in the process,
        // initializeProcessGlobals does nothing.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again after activity_create: if another instance has become current, resume is
		// not raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Kept only when the activity is not finishing, so the next onCreate can finish this
        // instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    @Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	BA.handler.post(new ResumeMessage(mostCurrent));
        }
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// The resume is dropped if this instance has since paused or another one has become
			// current.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
		}
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
/**
 * Runs each module's process globals once, before the first activity or the starter service uses them.
 */
public static void initializeProcessGlobals() {
    // The flag is set before the calls, so a module that throws is not run again; the exception is
    // rethrown as a RuntimeException.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		    main._process_globals();
		    counterdetail._process_globals();
		    editcounter._process_globals();
		    starter._process_globals();
		    counterstaticcode._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
// Runs after LoadLayout, and it reads the toolbar colour that counterstaticcode's process globals
// set.
mostCurrent._titlepanel.setColor(mostCurrent._counterstaticcode._color_toolbar);
return "";
}
/**
 * The list is filled again on every resume, so counters added, changed or deleted in the other screens show up.
 */
public static String  _activity_resume() throws Exception{
b4a.multiclicker.counterstaticcode._counter _c = null;
// Clearing first avoids duplicate rows across resumes.
mostCurrent._counterslistview.Clear();
for (int _i = 0; _i < mostCurrent._counterstaticcode._counterslist.getSize(); _i++) {
_c = (b4a.multiclicker.counterstaticcode._counter)(mostCurrent._counterstaticcode._counterslist.Get(_i));
// Each row shows the name over "Count: n", for example "Laps" over "Count: 3", and carries its
// list index as its value.
mostCurrent._counterslistview.AddTwoLines2(BA.ObjectToCharSequence(_c.name),BA.ObjectToCharSequence("Count: "+BA.NumberToString(_c.currentValue)),_i);
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _addbutton_click() throws Exception{
// -1 tells editCounter to make a new counter.
mostCurrent._counterstaticcode._selectedcounterindex = -1;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"editCounter");
return "";
}
public static String  _counterslistview_itemclick(int _position,Object _value) throws Exception{
// The position is used as the index into _counterslist, which holds because the rows were added in
// list order.
mostCurrent._counterstaticcode._selectedcounterindex = _position;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,"counterDetail");
return "";
}
public static String  _globals() throws Exception{
mostCurrent._titlepanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._addbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._counterslistview = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
