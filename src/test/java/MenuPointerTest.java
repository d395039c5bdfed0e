import static org.junit.Assert.*;

import org.junit.Test;

public class MenuPointerTest
{
	@Test
	public void draggingScrollsTheListOrTheThumbAndATapChooses() {
		Phone.startToMenu();
		MenuScreen menu = (MenuScreen) ScreenManager.current;

		Phone.press(80, 150);
		Phone.drag(80, 130);
		Phone.drag(80, 100);
		Phone.release(80, 100);
		assertEquals("the list followed the pointer", 50, Phone.field(menu, "scrollY"));
		assertSame("a drag chooses nothing", menu, ScreenManager.current);

		// the thumb is 116 of the 180 px strip: its 64 px of travel cover the list's 98
		Phone.press(170, 40);
		Phone.drag(170, 50);
		Phone.drag(170, 60);
		Phone.release(170, 60);
		assertEquals(50 + 20 * 98 / 64, Phone.field(menu, "scrollY"));

		// item 3 now stands at y 20 + 140 - 80; a wobble of 3 px is still a tap
		Phone.press(60, 100);
		Phone.drag(60, 103);
		Phone.release(60, 103);
		Phone.waitFor("the sparkler", () -> ScreenManager.current instanceof SparklerScreen);
		assertEquals(3, SparklerScreen.variant);
	}
}
