// Stand-in for the B4A runtime's ServiceHelper: the starter service runs before the first activity is created.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
	public static class StarterHelper {
		public static boolean starterDone;
		private static final ArrayList<Runnable> waiting = new ArrayList<Runnable>();

		/** True once the starter has run; otherwise starts it and keeps the activity's runnable until it has. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean unused) {
			if (starterDone)
				return true;
			waiting.add(waitForLayout);
			try {
				activity.startService(new Intent(activity, Class.forName(activity.getPackageName() + ".starter")));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			return false;
		}

		/** Called by the starter once its create and start subs have run. */
		public static void runWaitForLayouts() {
			starterDone = true;
			for (Runnable r : waiting)
				BA.handler.post(r);
			waiting.clear();
		}
	}
}
