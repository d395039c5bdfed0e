/*
 * Opens the sparkler from the menu and returns with the right soft key. It checks that the
 * sparkler's images are freed and that the menu repaints with its first item marked, then that
 * choosing again reloads images from each range that select loads.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class BackTest
{
	@Test
	public void theRightSoftKeyReturnsToTheMenuFreeingTheSparklerImagesUntilTheNextChoice() {
		Phone.startToMenu();
		MenuScreen menu = (MenuScreen) ScreenManager.current;
		Phone.key(KeyEvent.VK_ENTER);
		Phone.waitFor("the sparkler", () -> ScreenManager.current instanceof SparklerScreen);
		assertNotNull(Resources.images[16]);

		Phone.key(KeyEvent.VK_F2);
		Phone.waitFor("the menu", () -> ScreenManager.current == menu);
		for (int i = 16; i <= 47; i++) {
			// Slots 22 to 31 pass whatever their state, since select loads none of them.
			assertTrue("image " + i + " freed", (i > 21 && i < 32) || Resources.images[i] == null);
		}
		Phone.waitFor("the menu painted", () -> Phone.pixel(5, 25) == 0xC04000);

		Phone.key(KeyEvent.VK_ENTER);
		Phone.waitFor("the sparkler again", () -> ScreenManager.current instanceof SparklerScreen);
		for (int i : new int[] { 16, 21, 32, 33, 44, 47 }) {
			assertNotNull("image " + i + " loaded again", Resources.images[i]);
		}
	}
}
