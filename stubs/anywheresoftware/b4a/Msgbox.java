// Stand-in for the B4A runtime's Msgbox: keeps the open dialogs so a pause can dismiss them, and runs the modal wait
// that pumps the main thread's messages until a dialog is closed.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	static final ArrayList<Dialog> openDialogs = new ArrayList<Dialog>();

	/** A modal dialog's wait: done once closed, with the result it closed with. */
	public static class ModalWait {
		public boolean closed;
		public int result;
	}

	static final ArrayList<ModalWait> waits = new ArrayList<ModalWait>();

	public static void track(final Dialog dialog) {
		openDialogs.add(dialog);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				openDialogs.remove(dialog);
			}
		});
	}

	/** Closes the open dialogs; modal waits end with CANCEL. */
	public static void dismiss(boolean addToDismissing) {
		isDismissing = addToDismissing;
		for (Dialog d : new ArrayList<Dialog>(openDialogs))
			d.dismiss();
		openDialogs.clear();
		for (ModalWait w : waits)
			close(w, anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL);
	}

	public static void close(ModalWait wait, int result) {
		if (!wait.closed) {
			wait.closed = true;
			wait.result = result;
		}
	}

	/**
	 * Dispatches the main thread's messages until the wait is closed and the owner activity is running again, so the
	 * code after the modal call finds its activity.
	 */
	public static int waitForModal(ModalWait wait, BA ba) {
		waits.add(wait);
		try {
			MessageQueue queue = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
			recycle.setAccessible(true);
			while (!wait.closed || ba.isActivityPaused()) {
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
					break;
				msg.getTarget().dispatchMessage(msg);
				recycle.invoke(msg);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			waits.remove(wait);
		}
		return wait.result;
	}
}
