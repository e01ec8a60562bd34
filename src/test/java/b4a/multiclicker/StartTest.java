/*
 * Launches main with nothing seeded, prints its add button and list rows, and saves a PNG of the
 * window to target/screenshot.png. The native graphics mode is needed so that drawing the window
 * produces real pixels.
 */
package b4a.multiclicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start (README): launches main as Android would, prints what the main screen shows and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void mainShowsTheCounterListAndTheAddButton() throws Exception {
		main m = AppDriver.start().get();
		ListView list = AppDriver.view(m, "counterslistview");
		Button add = AppDriver.view(m, "addbutton");
		System.out.println("Main screen: \"Counters\" with button \"" + add.getText() + "\"; " + list.getCount() + " counter(s)");
		for (int i = 0; i < list.getCount(); i++)
			System.out.println("  " + list.getItemAtPosition(i));
		View decor = m.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so this step also needs the window to
		// have been laid out.
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new android.graphics.Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
		assertEquals("New", add.getText().toString());
		// Nothing was seeded, so the list is empty.
		assertEquals(0, list.getCount());
		assertTrue(add.hasOnClickListeners());
	}
}
