// Stand-in for the B4A Phone library's PhoneWakeState: keeps the screen on with a wake lock until released.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;

public class PhoneWakeState {
	private static PowerManager.WakeLock wakeLock;

	@SuppressWarnings("deprecation")
	public void KeepAlive(boolean brightScreen) {
		if (wakeLock != null && wakeLock.isHeld())
			return;
		PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock((brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK)
				| PowerManager.ON_AFTER_RELEASE, "B4A:KeepAlive");
		wakeLock.acquire();
	}

	public void ReleaseKeepAlive() {
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
		wakeLock = null;
	}
}
