package b4a.multiclicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** Starts the app as Android does (main, then the starter service it asks for) and follows the activities it starts. */
final class AppDriver {
	/** A new process: the statics that Android would lose, and the saved files stay. */
	static ActivityController<main> start() throws Exception {
		// Statics stay set between tests in the same sandbox, so they are cleared to match a fresh
		// process.
		for (Class<?> c : new Class<?>[] {main.class, counterdetail.class, editcounter.class, starter.class}) {
			for (String f : new String[] {"processBA", "mostCurrent", "previousOne"})
				set(c, f, null);
			set(c, "isFirst", true);
		}
		set(main.class, "processGlobalsRun", false);
		set(anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class, "starterDone", false);
		set(anywheresoftware.b4a.phone.PhoneWakeState.class, "wakeLock", null);
		ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
		// Robolectric records the start of the service main asked for but does not run it. The
		// test creates and starts it itself, and startCommand releases main's waiting layout.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(starter.class, service).create().startCommand(0, 1);
		idle();
		return c;
	}

	private static void set(Class<?> c, String name, Object value) throws Exception {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, value);
		} catch (NoSuchFieldException e) {
			// starter keeps no previous instance or first flag
		}
	}

	/** The activity that the current one started, created in front of it as Android does. */
	static <T extends Activity> ActivityController<T> follow(ActivityController<?> from, Class<T> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		from.pause();
		ActivityController<T> to = Robolectric.buildActivity(cls, intent).setup();
		from.stop();
		idle();
		return to;
	}

	/** Leaves the finished activity and shows the one below it again. */
	static void back(ActivityController<?> from, ActivityController<?> to) {
		from.pause();
		to.restart().resume();
		from.stop().destroy();
		idle();
	}

	static void idle() {
		// 100 ms is long enough for the 5 ms layout polls and the posted resume messages to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@SuppressWarnings("unchecked")
	static <V extends View> V view(Activity a, String tag) {
		return (V) a.getWindow().getDecorView().findViewWithTag(tag);
	}

	static void click(Activity a, String tag) {
		view(a, tag).performClick();
		idle();
	}

	/** How many sounds the app has played (Robolectric records asset sounds under no public accessor). */
	@SuppressWarnings("unchecked")
	static int soundsPlayed() throws Exception {
		if (counterstaticcode._soundpool == null)
			return 0;
		Field f = ShadowSoundPool.class.getDeclaredField("playedSounds");
		f.setAccessible(true);
		return ((List<Object>) f.get(Shadow.extract(counterstaticcode._soundpool))).size();
	}
}
