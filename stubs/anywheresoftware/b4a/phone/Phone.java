// Stand-in for the B4A Phone library's Phone: reads a system setting.
package anywheresoftware.b4a.phone;

import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class Phone {
	public String GetSettings(String name) {
		String value = Settings.System.getString(BA.applicationContext.getContentResolver(), name);
		return value == null ? "" : value;
	}
}
