import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class SparklerTest
{
	@Test
	public void fireShowsVariantZeroWhoseSparkLightsItsPathWithTheImpactFlash() {
		Phone.startToMenu();
		Phone.key(KeyEvent.VK_ENTER);
		Phone.waitFor("the sparkler", () -> ScreenManager.current instanceof SparklerScreen);
		assertEquals(0, SparklerScreen.variant);
		assertEquals("read from /path0", 40, SparklerScreen.frameDuration);
		assertNotNull(Resources.images[33]);

		// path 0 runs down x 3 of a 200 x 190 frame drawn at 15, 10 and scaled by 0.733
		Phone.waitFor("the spark half way down", () -> litBelow(80));
		assertTrue("the start stays lit", lit(Phone.pixel(22, 12)));
		assertFalse("the end is not reached", lit(Phone.pixel(22, 144)));

		boolean flash = false;
		for (int y = 10; y < 150; y++) {
			flash |= (Phone.pixel(17, y) & 0xFF) >= 0x80;
		}
		assertTrue("the impact flash in the left strip", flash);
	}

	private static boolean litBelow(int top) {
		for (int y = top; y < 150; y++) {
			if (lit(Phone.pixel(22, y))) {
				return true;
			}
		}
		return false;
	}

	// the flash picture (0xFFD040) shows through the trail; the rest of the frame is dark
	private static boolean lit(int rgb) {
		return (rgb >> 16) >= 0xE0 && (rgb & 0xFF) < 0x70;
	}
}
