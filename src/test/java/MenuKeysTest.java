/*
 * Drives the menu by keys: down moves the mark one row, and four more scroll the list in steps to
 * scrollY 98 with the scrollbar thumb following. After down at the end and then up, the left soft
 * key chooses item 4.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MenuKeysTest
{
	/**
	 * Colours of the marked row, the other rows and the scrollbar thumb.
	 */
	private static final int SELECTED = 0xC04000, UNSELECTED = 0x203060, THUMB = 0x8080A0;

	@Test
	public void arrowsMoveTheSelectionAndScrollSmoothlyThenTheLeftSoftKeyChooses() {
		Phone.startToMenu();
		MenuScreen menu = (MenuScreen) ScreenManager.current;

		Phone.key(KeyEvent.VK_DOWN);
		assertEquals(UNSELECTED, Phone.pixel(5, 25));
		assertEquals(SELECTED, Phone.pixel(5, 25 + 46));
		assertEquals("the thumb at the top", THUMB, Phone.pixel(171, 30));

		// Distinct scrollY values seen during the scroll; more than three means it moved in steps.
		Set<Object> steps = new HashSet<Object>();
		for (int i = 0; i < 4; i++) {
			Phone.key(KeyEvent.VK_DOWN);
			steps.add(Phone.field(menu, "scrollY"));
		}
		Phone.waitFor("the last item in view", () -> {
			steps.add(Phone.field(menu, "scrollY"));
			return Phone.field(menu, "scrollY").equals(98);
		});
		assertTrue("scrolled in steps: " + steps, steps.size() > 3);
		Phone.pause(200);
		assertEquals("the last item marked at the bottom", SELECTED, Phone.pixel(5, 160));
		assertEquals("the thumb followed", 0, Phone.pixel(171, 30));
		assertEquals(THUMB, Phone.pixel(171, 190));

		Phone.key(KeyEvent.VK_DOWN);
		Phone.key(KeyEvent.VK_UP);
		Phone.key(KeyEvent.VK_F1);
		Phone.waitFor("the sparkler", () -> ScreenManager.current instanceof SparklerScreen);
		assertEquals(4, SparklerScreen.variant);
	}
}
