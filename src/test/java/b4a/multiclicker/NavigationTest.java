/*
 * Tests the moves between the counter list, the edit screen and a counter's detail screen,
 * starting from counters written straight into the app's counters.txt. item reads a list row as
 * its two text lines, and open taps a row and returns the detail screen it launches. The last test
 * changes a counter, destroys main and starts it again, to check that the counter and the sound
 * setting were written back to the file and read in again.
 */
package b4a.multiclicker;

import static b4a.multiclicker.AppDriver.click;
import static b4a.multiclicker.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

/** Jobs between the screens: new counter, open a counter, back to the list, counters saved across a restart. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	/** Saved counters as the app writes them: name|direction|minDefined|min|maxDefined|max|start|count|interval|click|updated. */
	static void seed(String... counters) throws Exception {
		// Each call replaces the whole file: a leading "true" line, then one counter per line.
		try (FileWriter w = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "counters.txt"))) {
			w.write("true\n" + String.join("\n", counters) + "\n");
		}
	}

	/**
	 * Each row is a map whose "text1" and "text2" values are joined with a space, for example
	 * "Cars Count: 100".
	 */
	static String item(ListView list, int i) {
		return ((Map<?, ?>) list.getItemAtPosition(i)).get("text1") + " " + ((Map<?, ?>) list.getItemAtPosition(i)).get("text2");
	}

	static ActivityController<counterdetail> open(ActivityController<main> m, int position) {
		ListView list = view(m.get(), "counterslistview");
		// The click passes no view and uses the position as the row id.
		list.performItemClick(null, position, position);
		return AppDriver.follow(m, counterdetail.class);
	}

	@Test
	public void newCounterIsAppendedToTheList() throws Exception {
		seed("Laps|0|true|0|false|2147483647|0|3|1|true|0");
		ActivityController<main> m = AppDriver.start();
		click(m.get(), "addbutton");
		ActivityController<editcounter> e = AppDriver.follow(m, editcounter.class);
		assertEquals("New counter", ((TextView) view(e.get(), "titlelabel")).getText().toString());
		assertEquals("", ((EditText) view(e.get(), "nametext")).getText().toString());
		((EditText) view(e.get(), "nametext")).setText("Cars");
		click(e.get(), "countdownradio");
		click(e.get(), "savebutton");
		assertTrue(e.get().isFinishing());
		AppDriver.back(e, m);
		ListView list = view(m.get(), "counterslistview");
		assertEquals(2, list.getCount());
		// A new counter that counts down starts at its max of 100. It is appended after Laps, at
		// index 1.
		assertEquals("Cars Count: 100", item(list, 1));
	}

	@Test
	public void tappingACounterOpensThatCounterWithItsDirectionsButtonLarger() throws Exception {
		seed("Laps|0|true|0|false|2147483647|0|3|1|true|0", "Cars|1|true|0|true|100|100|42|1|true|0");
		ActivityController<main> m = AppDriver.start();
		counterdetail d = open(m, 1).get();
		assertEquals("Cars", ((TextView) view(d, "namelabel")).getText().toString());
		assertEquals("42", d._valuelabel._label.getText());
		// Cars counts down, so its minus button is the one drawn taller.
		assertTrue(d._minusbutton.getHeight() > d._plusbutton.getHeight());
	}

	@Test
	public void previousButtonReturnsToTheListShowingTheNewCount() throws Exception {
		seed("Laps|0|true|0|false|2147483647|0|3|1|true|0");
		ActivityController<main> m = AppDriver.start();
		ActivityController<counterdetail> d = open(m, 0);
		click(d.get(), "plusbutton");
		click(d.get(), "previousbutton");
		assertTrue(d.get().isFinishing());
		AppDriver.back(d, m);
		// Laps had a count of 3 and an interval of 1, so one plus gives 4.
		assertEquals("Laps Count: 4", item((ListView) view(m.get(), "counterslistview"), 0));
	}

	@Test
	public void countersAndTheSoundSettingAreBackAfterARestart() throws Exception {
		seed("Cars|1|true|-5|true|100|90|42|5|false|0");
		ActivityController<main> m = AppDriver.start();
		ActivityController<counterdetail> d = open(m, 0);
		// With an interval of 5, one minus takes the count from 42 to 37.
		click(d.get(), "minusbutton");
		click(d.get(), "soundbutton");
		click(d.get(), "previousbutton");
		AppDriver.back(d, m);
		// main is fully destroyed, so the start below must rebuild everything from the saved file.
		m.pause().stop().destroy();

		m = AppDriver.start();
		assertEquals("Cars Count: 37", item((ListView) view(m.get(), "counterslistview"), 0));
		assertFalse(counterstaticcode._soundenabled);
		counterstaticcode._counter c = (counterstaticcode._counter) counterstaticcode._counterslist.Get(0);
		assertEquals(counterstaticcode._count_down, c.direction);
		assertEquals("true -5 true 100 90 5 false", c.minDefined + " " + c.minValue + " " + c.maxDefined + " " + c.maxValue + " "
				+ c.startingValue + " " + c.interval + " " + c.soundIsClick);
		// The updated field was seeded as 0, so a recent time here shows the minus click stamped
		// the counter when it changed.
		assertTrue(System.currentTimeMillis() - c.updatedDateTime < 60000);
		assertEquals("Sound OFF", ((Button) view(open(m, 0).get(), "soundbutton")).getText().toString());
	}
}
