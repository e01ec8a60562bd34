/*
 * Drives the counter edit screen under Robolectric, opening it empty from main's add button or
 * filled from a counter's detail screen. The tests check validation errors, the save button's
 * state, how the direction choice sets the limits, sound previews, the prompt on leaving with
 * changes, name clean-up, and forms that survive a pause or recreation. The helpers find views by
 * tag through AppDriver.view and read or write them. Each test that needs saved counters writes
 * them with NavigationTest.seed before it starts main.
 */
package b4a.multiclicker;

import static b4a.multiclicker.AppDriver.click;
import static b4a.multiclicker.AppDriver.idle;
import static b4a.multiclicker.AppDriver.view;
import static b4a.multiclicker.NavigationTest.open;
import static b4a.multiclicker.NavigationTest.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common.Colors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the edit screen, reached from main's "New" button or from a counter's name. */
@RunWith(RobolectricTestRunner.class)
public class EditCounterTest {
	/**
	 * One saved counter in seed's field order: Cars, direction 1, min 0 and max 100 both set,
	 * start 100, current count 42, interval 1, click sound, updated 0. NavigationTest's restart
	 * test shows that direction 1 is counting down.
	 */
	static final String CARS = "Cars|1|true|0|true|100|100|42|1|true|0";

	/**
	 * Nothing is seeded here, so main starts with whatever the test saved before. follow hands
	 * back the edit screen that the add button launched, which is the empty "New counter" form.
	 */
	static ActivityController<editcounter> newForm() throws Exception {
		ActivityController<main> m = AppDriver.start();
		click(m.get(), "addbutton");
		return AppDriver.follow(m, editcounter.class);
	}

	/**
	 * Tapping the name label on a detail screen opens the edit form filled from that counter.
	 */
	static ActivityController<editcounter> editForm(ActivityController<counterdetail> d) {
		click(d.get(), "namelabel");
		return AppDriver.follow(d, editcounter.class);
	}

	/**
	 * Works for EditText fields as well as labels, since EditText extends TextView.
	 */
	static String text(editcounter e, String tag) {
		return ((TextView) view(e, tag)).getText().toString();
	}

	/**
	 * The tests rely on the form reacting to each change: errors and the linked start field are
	 * checked right after this call.
	 */
	static void type(editcounter e, String tag, String text) {
		((EditText) view(e, tag)).setText(text);
	}

	static boolean checked(editcounter e, String tag) {
		return ((CompoundButton) view(e, tag)).isChecked();
	}

	/**
	 * Gives null when the field has no error, so a fully valid form prints as "null" when the
	 * errors are joined.
	 */
	static String error(editcounter e, String tag) {
		CharSequence s = ((EditText) view(e, tag)).getError();
		return s == null ? null : s.toString();
	}

	/**
	 * Sends the back key straight to the activity's onKeyDown rather than through the window, then
	 * calls idle before the test looks at the result.
	 */
	static void back(editcounter e) {
		e.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/**
	 * Checks the message of the most recent alert dialog before pressing the given button, so a
	 * wrong prompt fails here rather than being clicked through.
	 */
	static void answer(String message, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void editFillsTheFormAndSaveResetsACountOutsideTheNewLimits() throws Exception {
		seed(CARS);
		ActivityController<counterdetail> d = open(AppDriver.start(), 0);
		ActivityController<editcounter> c = editForm(d);
		editcounter e = c.get();
		assertEquals("Edit counter", text(e, "titlelabel"));
		assertEquals("Cars 0 100 100 1", text(e, "nametext") + " " + text(e, "mintext") + " " + text(e, "maxtext") + " "
				+ text(e, "startingtext") + " " + text(e, "intervaltext"));
		assertTrue(checked(e, "countdownradio") && checked(e, "mincheckbox") && checked(e, "maxcheckbox") && checked(e, "clickradio"));
		type(e, "nametext", "Bikes");
		// When counting down, the start follows the max, so typing 40 moves the start from 100 to
		// 40. The saved count of 42 is now above the new max.
		type(e, "maxtext", "40");
		assertEquals("40", text(e, "startingtext"));
		assertTrue(view(e, "savebutton").isEnabled());
		click(e, "savebutton");
		assertTrue(e.isFinishing());
		// Because 42 > 40, the count is reset. The detail screen below shows it at the new start,
		// 40.
		assertEquals("Current count outside new limits - counter reset", ShadowToast.getTextOfLatestToast());
		AppDriver.back(c, d);
		assertEquals("Bikes", ((TextView) view(d.get(), "namelabel")).getText().toString());
		assertEquals("40", d.get()._valuelabel._label.getText());
	}

	@Test
	public void errorsShowOnTheirFieldsAndSaveIsEnabledOnlyOnAValidForm() throws Exception {
		editcounter e = newForm().get();
		Button save = view(e, "savebutton");
		// The name is typed and then cleared, so the empty-name error comes from a change to the
		// field.
		type(e, "nametext", "Cars");
		type(e, "nametext", "");
		assertEquals("Must be named", error(e, "nametext"));
		assertFalse(save.isEnabled());
		assertEquals(Colors.Gray, save.getCurrentTextColor());
		type(e, "nametext", "Cars");
		click(e, "countdownradio");
		// Counting down gives max 100 and start 100, so min 200 breaks both rules at once: the min
		// error and the start error show together.
		type(e, "mintext", "200");
		assertEquals("Min must be less than max", error(e, "mintext"));
		assertEquals("Can't be less than minimum", error(e, "startingtext"));
		type(e, "mintext", "0");
		type(e, "startingtext", "101");
		assertEquals("Can't be more than maximum", error(e, "startingtext"));
		type(e, "startingtext", "");
		assertEquals("Must have a value", error(e, "startingtext"));
		type(e, "startingtext", "50");
		// A start of 50 lies within 0..100, so the interval's error is now the only one left on
		// the form.
		type(e, "intervaltext", "0");
		assertEquals("Must be a positive number", error(e, "intervaltext"));
		assertFalse(save.isEnabled());
		type(e, "intervaltext", "2");
		assertTrue(save.isEnabled());
		assertEquals(Colors.Black, save.getCurrentTextColor());
		assertEquals("null null null null", error(e, "nametext") + " " + error(e, "mintext") + " " + error(e, "startingtext") + " "
				+ error(e, "intervaltext"));
	}

	@Test
	public void countingUpOrDownSetsTheLimitsAndTheStartFollowsMinOrMax() throws Exception {
		editcounter e = newForm().get();
		// Counting up turns the max off ("No limit"), and the start follows the min.
		click(e, "countupradio");
		assertTrue(checked(e, "mincheckbox"));
		assertFalse(checked(e, "maxcheckbox"));
		assertEquals("0 No limit 0", text(e, "mintext") + " " + text(e, "maxtext") + " " + text(e, "startingtext"));
		type(e, "mintext", "5");
		assertEquals("5", text(e, "startingtext"));
		// Switching to counting down turns the max on at 100 and the start follows it, while the
		// min keeps its 5.
		click(e, "countdownradio");
		assertTrue(checked(e, "mincheckbox") && checked(e, "maxcheckbox"));
		assertEquals("5 100 100", text(e, "mintext") + " " + text(e, "maxtext") + " " + text(e, "startingtext"));
	}

	@Test
	public void clickRadioClicksAndSpeechRadioSpeaksButNotWhileTheFormIsFilled() throws Exception {
		// The tenth field is false, so this counter uses speech, and the form opens with the
		// speech radio selected.
		seed("Laps|0|true|0|false|2147483647|0|3|1|false|0");
		editcounter e = editForm(open(AppDriver.start(), 0)).get();
		assertTrue(checked(e, "speechradio"));
		// Filling the form from the counter selects the speech radio without speaking.
		assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		// The sound count is taken after the form is filled, so only the clicks below add to it.
		int played = AppDriver.soundsPlayed();
		click(e, "clickradio");
		assertEquals(played + 1, AppDriver.soundsPlayed());
		assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		// Picking speech speaks a number made only of digits and plays no extra click.
		click(e, "speechradio");
		assertEquals(played + 1, AppDriver.soundsPlayed());
		assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText().matches("\\d+"));
	}

	@Test
	public void leavingWithChangesAsksAndWithoutChangesLeavesAtOnce() throws Exception {
		seed(CARS);
		ActivityController<counterdetail> d = open(AppDriver.start(), 0);
		ActivityController<editcounter> c = editForm(d);
		// An unchanged form leaves at once on back, with no dialog.
		back(c.get());
		assertTrue(c.get().isFinishing());
		AppDriver.back(c, d);
		c = editForm(d);
		editcounter e = c.get();
		type(e, "nametext", "Bikes");
		click(e, "cancelbutton");
		// The neutral button keeps the screen open with the edit still in place.
		answer("Exit without saving?", AlertDialog.BUTTON_NEUTRAL);
		assertFalse(e.isFinishing());
		back(e);
		// The positive button leaves without saving, so the detail screen still shows Cars.
		answer("Exit without saving?", AlertDialog.BUTTON_POSITIVE);
		assertTrue(e.isFinishing());
		AppDriver.back(c, d);
		assertEquals("Cars", ((TextView) view(d.get(), "namelabel")).getText().toString());
	}

	@Test
	public void bannedCharactersAreStrippedFromTheNameOnFocusLossAndOnSave() throws Exception {
		editcounter e = newForm().get();
		view(e, "nametext").requestFocus();
		type(e, "nametext", "Ca|rs");
		// Moving focus to another field is what triggers the stripping here.
		view(e, "intervaltext").requestFocus();
		assertEquals("Cars", text(e, "nametext"));
		type(e, "nametext", "Ca\nr|s\r");
		// A direction is chosen before saving, as in the other tests that save a new form.
		click(e, "countupradio");
		click(e, "savebutton");
		// No counters are seeded, so the new counter is the only one in the list, at index 0.
		assertEquals("Cars", ((counterstaticcode._counter) counterstaticcode._counterslist.Get(0)).name);
	}

	@Test
	public void anUnsavedFormSurvivesAPauseWithItsEmptyFields() throws Exception {
		ActivityController<editcounter> c = newForm();
		editcounter e = c.get();
		type(e, "nametext", "Cars");
		click(e, "countdownradio");
		// The start field is left empty, so the form is invalid on purpose.
		type(e, "startingtext", "");
		c.pause().resume();
		idle();
		// The empty start field comes back empty rather than refilled from the max of 100, and
		// save stays disabled.
		assertEquals("Cars|0|100|", text(e, "nametext") + "|" + text(e, "mintext") + "|" + text(e, "maxtext") + "|" + text(e, "startingtext"));
		assertTrue(checked(e, "countdownradio") && checked(e, "maxcheckbox"));
		assertFalse(view(e, "savebutton").isEnabled());
	}

	@Test
	public void aFormRestoredInARecreatedScreenSavesToItsCounter() throws Exception {
		seed(CARS);
		ActivityController<editcounter> c = editForm(open(AppDriver.start(), 0));
		type(c.get(), "nametext", "Bikes");
		// recreate swaps in a new activity, so the checks below call c.get() again instead of
		// keeping the old instance.
		c.recreate();
		idle();
		assertEquals("Bikes", text(c.get(), "nametext"));
		assertTrue(view(c.get(), "savebutton").isEnabled());
		click(c.get(), "savebutton");
		// Index 0 holds Bikes, so the restored form edited the seeded counter in place instead of
		// adding a new one.
		assertEquals("Bikes", ((counterstaticcode._counter) counterstaticcode._counterslist.Get(0)).name);
	}

	@Test
	public void longPressesOnSaveAndCancelShowHintsAndAnUnchangedFormCancelsAtOnce() throws Exception {
		editcounter e = newForm().get();
		// A long press shows the button's hint as a toast instead of acting.
		view(e, "savebutton").performLongClick();
		assertEquals("Save & close", ShadowToast.getTextOfLatestToast());
		view(e, "cancelbutton").performLongClick();
		assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
		// The new form was never changed, so cancel finishes it without asking.
		click(e, "cancelbutton");
		assertTrue(e.isFinishing());
	}
}
