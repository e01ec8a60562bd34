// Stand-in for the BetterDialogs library: a modal custom dialog whose buttons ask <event>_closing before it closes.
package flm.b4a.betterdialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class BetterDialogs {
	private AlertDialog dialog;
	private Msgbox.ModalWait wait;

	public static class CustomDlgParams {
		String title = "", positive = "", cancel = "";
		View body;
		int bodyWidth, bodyHeight;

		public void Initialize() {
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setDialogBody(Object body) {
			this.body = (View) body;
		}

		public void setBodyWidth(int width) {
			bodyWidth = width;
		}

		public void setBodyHeight(int height) {
			bodyHeight = height;
		}

		public void setPositiveButton(String text) {
			positive = text;
		}

		public void setCancelButton(String text) {
			cancel = text;
		}
	}

	/** Shows the dialog and returns, once it is closed, the DialogResponse it closed with. */
	public int CustomDialog(CustomDlgParams params, String eventName, final BA ba) {
		final String closing = eventName.toLowerCase(BA.cul) + "_closing";
		FrameLayout container = new FrameLayout(ba.context);
		container.addView(params.body, new FrameLayout.LayoutParams(params.bodyWidth, params.bodyHeight));
		AlertDialog.Builder b = new AlertDialog.Builder(ba.activity).setTitle(params.title).setView(container).setCancelable(false);
		if (params.positive.length() > 0)
			b.setPositiveButton(params.positive, null);
		if (params.cancel.length() > 0)
			b.setNeutralButton(params.cancel, null);
		dialog = b.create();
		Msgbox.track(dialog);
		dialog.show();
		for (final int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL}) {
			Button button = dialog.getButton(which);
			if (button != null) {
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Object close = ba.raiseEvent(null, closing, which);
						if (close == null || (Boolean) close)
							CloseDialog(which);
					}
				});
			}
		}
		wait = new Msgbox.ModalWait();
		return Msgbox.waitForModal(wait, ba);
	}

	public void CloseDialog(int result) {
		if (dialog != null)
			dialog.dismiss();
		dialog = null;
		if (wait != null)
			Msgbox.close(wait, result);
	}
}
