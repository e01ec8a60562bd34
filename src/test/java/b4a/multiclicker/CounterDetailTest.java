/*
 * Robolectric tests of the counter screen. Each test seeds saved counters as lines in the settings
 * format, starts the app fresh through AppDriver and opens a counter from the list. It then drives
 * views by tag and checks the count, sounds, speech, toasts, dialogs, the wake lock and the
 * layout. Modal dialogs go through modal, which posts its steps to the main looper from a helper
 * thread so they run while the dialog blocks.
 */
package b4a.multiclicker;

import static b4a.multiclicker.AppDriver.click;
import static b4a.multiclicker.AppDriver.soundsPlayed;
import static b4a.multiclicker.AppDriver.view;
import static b4a.multiclicker.NavigationTest.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.locks.LockSupport;
import java.util.function.Consumer;

/** The jobs of the counter screen, each tried from the start as a new user would. */
@RunWith(RobolectricTestRunner.class)
public class CounterDetailTest {
	/**
	 * Kept so tests can return to the list screen.
	 */
	ActivityController<main> m;

	/**
	 * Seeds the given lines, starts the app and opens the first counter in the list.
	 */
	ActivityController<counterdetail> open(String... counters) throws Exception {
		seed(counters);
		m = AppDriver.start();
		return NavigationTest.open(m, 0);
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	static String count(counterdetail d) {
		// Reads the text through the auto-size label's inner label.
		return d._valuelabel._label.getText();
	}

	/**
	 * Opens the overflow popup and runs every item whose title matches.
	 */
	static void menu(counterdetail d, String title) {
		click(d, "overflowtoggle");
		Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().toString().equals(title))
				menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
		AppDriver.idle();
	}

	/** The latest alert's message, after which its button is pressed. */
	static String answer(int button) {
		// The message is read before the click, since the click closes the alert.
		AlertDialog a = (AlertDialog) ShadowDialog.getLatestDialog();
		String message = shadowOf(a).getMessage().toString();
		a.getButton(button).performClick();
		AppDriver.idle();
		return message;
	}

	/**
	 * Opens the modal dialog; a helper thread waits (bounded) for it to show, then posts the steps and a last check
	 * that it has closed, which the modal pump dispatches; a dialog that never shows or stays open fails the test.
	 */
	@SafeVarargs
	static void modal(Runnable open, Consumer<AlertDialog>... steps) throws Exception {
		// The dialog that is already latest, so the helper waits for a newer one.
		Dialog before = ShadowDialog.getLatestDialog();
		Handler main = new Handler(Looper.getMainLooper());
		Thread helper = new Thread(() -> {
			long end = System.currentTimeMillis() + 30000;
			Dialog d;
			// Polls every 10 ms for at most 30 s.
			while (((d = ShadowDialog.getLatestDialog()) == before || !d.isShowing()) && System.currentTimeMillis() < end)
				LockSupport.parkNanos(10_000_000);
			AlertDialog shown = (AlertDialog) d;
			for (Consumer<AlertDialog> s : steps)
				main.post(() -> s.accept(shown));
			main.post(() -> assertFalse("dialog not shown or not closed", shown == before || shown.isShowing()));
		});
		helper.start();
		open.run();
		// open returns only after the dialog closes; join then waits for the helper to finish
		// posting.
		helper.join();
	}

	static EditText type(Dialog d, String tag, String s) {
		// The field's radio tag comes from replacing "text" with "radio", so "settext" becomes
		// "setradio", and it is selected before typing.
		d.getWindow().getDecorView().findViewWithTag(tag.replace("text", "radio")).performClick();
		EditText t = d.getWindow().getDecorView().findViewWithTag(tag);
		t.setText(s);
		return t;
	}

	static void ok(AlertDialog d, boolean closes) {
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// closes false means a validation error must keep the dialog open.
		assertEquals(!closes, d.isShowing());
	}

	@Test
	public void plusCountsByTheIntervalClicksStampsAndStopsAtTheLimit() throws Exception {
		// Counts up with min 0, max 5, current 2 and interval 2. 2 + 2 gives 4; the next press
		// gives 6, clamped to 5, which disables plus; that second press adds two sounds.
		counterdetail d = open("Laps|0|true|0|true|5|0|2|2|true|0").get();
		click(d, "plusbutton");
		assertEquals("4", count(d));
		assertEquals(1, soundsPlayed());
		// The expected text has two spaces after "Updated:".
		assertTrue(text(view(d, "updatedlabel")), text(view(d, "updatedlabel")).matches("Updated:  Today \\d\\d:\\d\\d"));
		click(d, "plusbutton");
		assertEquals("5", count(d));
		assertFalse(view(d, "plusbutton").isEnabled());
		assertEquals(counterstaticcode._color_text_disabled, d._valuelabel._label.getObject().getCurrentTextColor());
		assertEquals(3, soundsPlayed());
		click(d, "minusbutton");
		// 5 minus 2 gives 3, below the limit, so plus is enabled again and the colour returns to
		// normal.
		assertEquals("3", count(d));
		assertTrue(view(d, "plusbutton").isEnabled());
		assertEquals(counterstaticcode._color_text_normal, d._valuelabel._label.getObject().getCurrentTextColor());
	}

	@Test
	public void minusOfASpeechCounterSpeaksTheNewCountAndStopsAtTheMinimum() throws Exception {
		// Counts down with min 0, current 3, interval 2 and speech. 3 becomes 1 and "1" is spoken;
		// 1 minus 2 is clamped to 0. Speech is not counted by soundsPlayed, which reads the
		// SoundPool shadow.
		counterdetail d = open("Cars|1|true|0|false|100|100|3|2|false|0").get();
		click(d, "minusbutton");
		assertEquals("1", count(d));
		assertEquals("1", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		click(d, "minusbutton");
		assertEquals("0", count(d));
		assertFalse(view(d, "minusbutton").isEnabled());
		assertEquals(1, soundsPlayed());
	}

	@Test
	public void dpadCentrePressesTheButtonOfTheDirection() throws Exception {
		// Direction 1 counts down, so the centre key takes 10 to 9.
		counterdetail d = open("Cars|1|false|0|false|100|100|10|1|true|0").get();
		assertTrue(d.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
		assertEquals("9", count(d));
	}

	@Test
	public void resetAsksThenRestoresTheStartOrCancelKeepsTheCount() throws Exception {
		// The update time is now; after reset it is 0, so the updated label becomes empty.
		counterdetail d = open("Laps|0|false|0|false|0|5|7|1|true|" + System.currentTimeMillis()).get();
		click(d, "resetbutton");
		assertEquals("Reset this counter to 5?", answer(AlertDialog.BUTTON_NEUTRAL));
		assertEquals("7", count(d));
		click(d, "resetbutton");
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("5", count(d));
		assertEquals("", text(view(d, "updatedlabel")));
	}

	@Test(timeout = 60000)
	public void tapOnTheNumberSetsTheCountOnceItIsWithinTheLimits() throws Exception {
		// Limits 0 to 10 with current 3: 11 and -1 are rejected, a lone "-" also keeps the dialog
		// open, and 8 is accepted.
		counterdetail d = open("Laps|0|true|0|true|10|0|3|1|true|0").get();
		modal(() -> click(d, "valuepanel"), a -> {
			assertEquals("Adjust count from 3", shadowOf(a).getTitle().toString());
			assertEquals("Can't be more than 10", type(a, "settext", "11").getError().toString());
			ok(a, false);
			assertEquals("Can't be less than 0", type(a, "settext", "-1").getError().toString());
			type(a, "settext", "-");
			ok(a, false);
			assertNull(type(a, "settext", "8").getError());
			ok(a, true);
		});
		assertEquals("8", count(d));
	}

	@Test(timeout = 60000)
	public void adjustFromTheMenuAddsAndSubtractsWithinTheLimits() throws Exception {
		// The room to add is 10 - 3 = 7, so 8 is rejected and 7 reaches 10; the room to subtract
		// is then 10 - 0 = 10, so 11 is rejected and 4 leaves 6.
		counterdetail d = open("Laps|0|true|0|true|10|0|3|1|true|0").get();
		modal(() -> menu(d, "Adjust count..."), a -> {
			assertEquals("Can't add more than 7", type(a, "addtext", "8").getError().toString());
			ok(a, false);
			type(a, "addtext", "7");
			ok(a, true);
		});
		assertEquals("10", count(d));
		modal(() -> menu(d, "Adjust count..."), a -> {
			assertEquals("Can't subtract more than 10", type(a, "subtracttext", "11").getError().toString());
			type(a, "subtracttext", "4");
			ok(a, true);
		});
		assertEquals("6", count(d));
	}

	@Test(timeout = 60000)
	public void cancelOrAPauseClosesTheAdjustDialogWithoutChange() throws Exception {
		// Cancel keeps 3. In the second dialog, the final check requires the pause to close it,
		// and the count still stays 3.
		ActivityController<counterdetail> c = open("Laps|0|true|0|true|10|0|3|1|true|0");
		modal(() -> click(c.get(), "valuepanel"), a -> {
			type(a, "settext", "8");
			a.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		});
		assertEquals("3", count(c.get()));
		modal(() -> click(c.get(), "valuepanel"), a -> type(a, "settext", "8"), a -> c.pause(), a -> c.resume());
		assertEquals("3", count(c.get()));
	}

	@Test(timeout = 60000)
	public void amountsTooLargeForAnIntAreStillPastTheLimits() throws Exception {
		// Min -10, max 10, current 5. 9999999999 does not fit an int, yet it is still over the 10
		// - 5 = 5 that can be added; after setting -5, it is over the -5 - -10 = 5 that can be
		// subtracted.
		counterdetail d = open("Laps|0|true|-10|true|10|0|5|1|true|0").get();
		modal(() -> click(d, "valuepanel"), a -> {
			assertEquals("Can't add more than 5", type(a, "addtext", "9999999999").getError().toString());
			ok(a, false);
			type(a, "settext", "-5");
			ok(a, true);
		});
		modal(() -> click(d, "valuepanel"), a -> {
			assertEquals("Can't subtract more than 5", type(a, "subtracttext", "9999999999").getError().toString());
			ok(a, false);
			a.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		});
		assertEquals("-5", count(d));
	}

	@Test
	public void deleteAsksThenRemovesTheCounterAndReturnsToTheList() throws Exception {
		// The neutral answer keeps the screen open; the positive answer deletes Laps, finishes the
		// screen and leaves only Cars in the list.
		ActivityController<counterdetail> c = open("Laps|0|false|0|false|0|0|3|1|true|0", "Cars|0|false|0|false|0|0|4|1|true|0");
		menu(c.get(), "Delete...");
		assertEquals("Delete this counter?", answer(AlertDialog.BUTTON_NEUTRAL));
		assertFalse(c.get().isFinishing());
		menu(c.get(), "Delete...");
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Counter deleted.", ShadowToast.getTextOfLatestToast());
		assertTrue(c.get().isFinishing());
		AppDriver.back(c, m);
		ListView list = view(m.get(), "counterslistview");
		assertEquals(1, list.getCount());
		assertEquals("Cars Count: 4", NavigationTest.item(list, 0));
	}

	@Test
	public void nameAndMenuEditOpenEditCounterOnThisCounter() throws Exception {
		// Both the name tap and the Edit menu item open editcounter on this counter.
		ActivityController<counterdetail> c = open("Laps|0|false|0|false|0|0|3|1|true|0");
		click(c.get(), "namelabel");
		ActivityController<editcounter> e = AppDriver.follow(c, editcounter.class);
		assertEquals("Edit counter", text(view(e.get(), "titlelabel")));
		assertEquals("Laps", text(view(e.get(), "nametext")));
		e.get().finish();
		AppDriver.back(e, c);
		menu(c.get(), "Edit...");
		assertEquals("Laps", text(view(AppDriver.follow(c, editcounter.class).get(), "nametext")));
	}

	@Test
	public void soundButtonTurnsSoundOffAndOnForEveryCounterAndLongPressSaysWhich() throws Exception {
		// Sound is one setting for every counter: after turning it off on Laps, Cars shows OFF and
		// plus plays nothing; turning it back on plays one feedback sound.
		ActivityController<counterdetail> c = open("Laps|0|false|0|false|0|0|3|1|true|0", "Cars|0|false|0|false|0|0|4|1|true|0");
		click(c.get(), "soundbutton");
		view(c.get(), "soundbutton").performLongClick();
		assertEquals("Turn sound ON", ShadowToast.getTextOfLatestToast());
		click(c.get(), "previousbutton");
		AppDriver.back(c, m);
		counterdetail d = NavigationTest.open(m, 1).get();
		assertEquals("Sound OFF", text(view(d, "soundbutton")));
		click(d, "plusbutton");
		assertEquals(0, soundsPlayed());
		click(d, "soundbutton");
		assertEquals("Sound ON", text(view(d, "soundbutton")));
		assertEquals(1, soundsPlayed());
		view(d, "soundbutton").performLongClick();
		assertEquals("Turn sound OFF", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void longPressesOnPreviousAndResetShowHints() throws Exception {
		counterdetail d = open("Laps|0|false|0|false|0|0|3|1|true|0").get();
		view(d, "previousbutton").performLongClick();
		assertEquals("Back to list", ShadowToast.getTextOfLatestToast());
		view(d, "resetbutton").performLongClick();
		assertEquals("Reset counter", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wakeLockIsHeldWhileShownAndReleasedOnPause() throws Exception {
		// The wake lock is held while the screen is shown, released on pause and held again after
		// resume.
		ActivityController<counterdetail> c = open("Laps|0|false|0|false|0|0|3|1|true|0");
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		c.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		c.resume();
		AppDriver.idle();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	/** Every view of the screen lies inside it. */
	static void onScreen(counterdetail d) {
		// Every tagged view must have a positive size and lie entirely inside the decor view.
		View root = d.getWindow().getDecorView();
		for (String tag : "previousbutton soundbutton resetbutton overflowtoggle namelabel valuelabel plusbutton minusbutton updatedlabel".split(" ")) {
			View v = view(d, tag);
			int[] at = new int[2];
			v.getLocationOnScreen(at);
			assertTrue(tag, at[0] >= 0 && at[1] >= 0 && v.getWidth() > 0 && v.getHeight() > 0);
			assertTrue(tag, at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight());
		}
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void designerScriptsScaleTheScreenAndEndTheNumberOneMarginBeforePlus() throws Exception {
		counterdetail d = open("Laps|0|false|0|false|0|0|3|1|true|0").get();
		float sl = d.getResources().getDisplayMetrics().density;
		// The scale grows with the screen size: when width plus height is 1600 dip, (w + h) / (800
		// × density) is 2 and the scale is 1.3.
		double scale = 1 + 0.3 * ((d.layout.getWidth() + d.layout.getHeight()) / (800 * sl) - 1);
		assertEquals((int) (64 * sl * scale), view(d, "previousbutton").getWidth());
		int plus = view(d, "plusbutton").getLeft();
		for (String tag : new String[] {"valuelabel", "updatedlabel"}) {
			// The left edge is 8 dip in, and the width ends 8 dip before plus, so the width is
			// plus minus 16 dip.
			assertEquals((int) (8 * sl), view(d, tag).getLeft());
			assertEquals(plus - (int) (16 * sl), view(d, tag).getWidth());
		}
		onScreen(d);
	}

	@Test
	public void landscapeKeepsEveryViewOnTheScreen() throws Exception {
		// The qualifier is set before the app starts, so the screen opens in landscape.
		RuntimeEnvironment.setQualifiers("+land");
		counterdetail d = open("Laps|0|false|0|false|0|0|3|1|true|0").get();
		assertTrue(d.getWindow().getDecorView().getWidth() > d.getWindow().getDecorView().getHeight());
		onScreen(d);
	}
}
