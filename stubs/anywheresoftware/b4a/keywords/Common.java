// Stand-in for the B4A runtime's Common keywords that the app calls: values, units, toasts, activities, delayed and
// resumable subs, async message boxes, bitmaps from the assets, dates and the constant groups.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1;
	private static final Random random = new Random();

	public static boolean Not(boolean value) {
		return !value;
	}

	public static boolean IsNumber(String text) {
		return text.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * Density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static Object Sender(BA ba) {
		return BA.currentSender;
	}

	/** A random integer from min up to, not including, max. */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	private static Activity currentActivity(BA ba) {
		WeakReference<BA> ref = ba.sharedProcessBA.activityBA;
		return ref == null || ref.get() == null ? null : ref.get().activity;
	}

	/** Starts the activity class, or the one named (any case) in the app's package. */
	public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
		Class<?> cls = activity instanceof Class ? (Class<?>) activity
				: Class.forName(BA.applicationContext.getPackageName() + "." + ((String) activity).toLowerCase(BA.cul));
		Context from = currentActivity(ba);
		Intent intent = new Intent(from == null ? BA.applicationContext : from, cls);
		if (from == null)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		(from == null ? BA.applicationContext : from).startActivity(intent);
	}

	/** Calls the sub of the component (an activity or service class) once the current event has finished. */
	public static void CallSubDelayed(BA ba, final Object component, final String sub) {
		// This stub only raises the sub on the component's processBA, unlike B4A, which first
		// starts the service or brings the activity to the front when it is not running.
		BA.handler.post(new Runnable() {
			public void run() {
				try {
					((BA) ((Class<?>) component).getField("processBA").get(null)).raiseEvent(null, sub);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/**
	 * The sender argument is ignored here, unlike B4A, where Wait For with a sender resumes the
	 * sub only for events raised by that sender.
	 */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		ba.waitFor(event, rs);
	}

	/** Shows a message box and raises msgbox_result with the DialogResponse of the button pressed. */
	public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ba.raiseEvent(null, "msgbox_result", which);
			}
		};
		// This stub ignores the icon and returns nothing, unlike B4A, which shows the icon and
		// returns an object that Wait For can take as its sender filter.
		AlertDialog.Builder b = new AlertDialog.Builder(currentActivity(ba)).setMessage(message).setTitle(title).setCancelable(cancelable);
		if (positive.length() > 0)
			b.setPositiveButton(positive, onClick);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, onClick);
		if (negative.length() > 0)
			b.setNegativeButton(negative, onClick);
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				ba.raiseEvent(null, "msgbox_result", DialogResponse.CANCEL);
			}
		});
		AlertDialog d = b.create();
		Msgbox.track(d);
		d.show();
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(fileName)
				: new java.io.FileInputStream(new java.io.File(dir, fileName));
		try {
			return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), BitmapFactory.decodeStream(in));
		} finally {
			in.close();
		}
	}

	public static class File {
		public static String getDirAssets() {
			return "AssetsDir";
		}
	}

	public static class DateTime {
		private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

		public static void setDateFormat(String pattern) {
			dateFormat = new SimpleDateFormat(pattern);
		}

		public static void setTimeFormat(String pattern) {
			timeFormat = new SimpleDateFormat(pattern);
		}

		public static String Date(long ticks) {
			return dateFormat.format(new Date(ticks));
		}

		public static String Time(long ticks) {
			return timeFormat.format(new Date(ticks));
		}

		public static long getNow() {
			return System.currentTimeMillis();
		}

		public static long Add(long ticks, int years, int months, int days) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(ticks);
			c.add(Calendar.YEAR, years);
			c.add(Calendar.MONTH, months);
			c.add(Calendar.DAY_OF_MONTH, days);
			return c.getTimeInMillis();
		}
	}

	public static class Colors {
		public static final int Black = 0xFF000000;
		public static final int Gray = 0xFF888888;

		public static int ARGB(int alpha, int red, int green, int blue) {
			return android.graphics.Color.argb(alpha, red, green, blue);
		}
	}

	public static class Gravity {
		public static final int TOP = android.view.Gravity.TOP;
		public static final int CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
		public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
		public static final int CENTER = android.view.Gravity.CENTER;
		public static final int FILL = android.view.Gravity.FILL;
	}

	public static class Bit {
		public static int Or(int a, int b) {
			return a | b;
		}
	}

	public static class KeyCodes extends anywheresoftware.b4a.keywords.constants.KeyCodes {
	}

	/** The buttons as Android's DialogInterface numbers them: cancel is the neutral button. */
	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
		public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
		public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
	}
}
