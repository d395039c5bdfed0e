/*
 * Starts the MIDlet and watches the loading bar, whose left end fills before its right. It checks
 * that progress reaches 39 before the menu shows and that image 12 is freed. The menu then holds
 * its labels, marks its first item and shows the title strip colour.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest
{
	@Test
	public void theBarFillsWhileLoadingThenTheMenuShows() {
		Phone.start();
		GameScreen loading = (GameScreen) ScreenManager.screens.elementAt(LoadingScreen.screenId);

		Phone.waitFor("the bar to start", () -> Phone.pixel(22, 168) == 0xFFA000);
		assertNotEquals("the bar is not full at once", 0xFFA000, Phone.pixel(150, 168));

		Phone.waitFor("the menu", () -> ScreenManager.current instanceof MenuScreen);
		assertEquals("the bar filled first", 39, Phone.field(loading, "progress"));
		assertNull("the loading art is freed", Resources.images[12]);

		MenuScreen menu = (MenuScreen) ScreenManager.current;
		assertEquals("Золотая искра", menu.itemLabels[0]);
		assertNotNull(menu.itemLabels[5]);
		Phone.waitFor("the first item marked", () -> Phone.pixel(5, 25) == 0xC04000);
		assertEquals("the title strip", 0x202050, Phone.pixel(1, 1));
	}
}
