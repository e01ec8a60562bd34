/*
 * Runs as the starter service. Its first create builds the process BA and runs every module's
 * process globals; service_create then loads the saved counters into counterstaticcode, and
 * onStartCommand lets the activities that are waiting for layout go on. START_NOT_STICKY means
 * Android does not recreate the service after killing it.
 */
package b4a.multiclicker;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

/**
 * The starter service: runs before the first activity is created and loads the saved settings.
 */
public class starter extends Service{
	public static starter mostCurrent;
	public static BA processBA;

public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.multiclicker.main _main = null;
public b4a.multiclicker.counterdetail _counterdetail = null;
public b4a.multiclicker.editcounter _editcounter = null;
public b4a.multiclicker.counterstaticcode _counterstaticcode = null;

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "b4a.multiclicker", "b4a.multiclicker.starter");
			processBA.loadHtSubs(this.getClass());
			// Must precede service_create, because _loadsettings clears and fills the
			// _counterslist created by counterstaticcode's process globals.
			main.initializeProcessGlobals();
		}
		BA.LogInfo("** Service (starter) Create **");
		processBA.raiseEvent2(null, true, "service_create", false);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		BA.LogInfo("** Service (starter) Start **");
		processBA.raiseEvent2(null, true, "service_start", false);
		// The activities that waited for the starter go on now.
		anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runWaitForLayouts();
		return START_NOT_STICKY;
	}
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported.
		return null;
	}
    public static Class<?> getObject() {
		return starter.class;
	}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._counterstaticcode._loadsettings(processBA);
return "";
}
public static String  _service_start() throws Exception{
return "";
}
}
