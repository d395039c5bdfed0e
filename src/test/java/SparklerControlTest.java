/*
 * Chooses item 4 and follows the sparkler's controls by their left soft-key text ids: 22 while
 * running, and 21 when fire pauses with time frozen. The left soft key resumes to 22, and 23 shows
 * at state 2 when the path ends with time held at 31000. Fire then restarts from the beginning.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class SparklerControlTest
{
	@Test
	public void fireAndTheLeftSoftKeyPauseResumeAndRestartWithTheLabelFollowing() {
		Phone.startToMenu();
		for (int i = 0; i < 4; i++) {
			Phone.key(KeyEvent.VK_DOWN);
		}
		Phone.key(KeyEvent.VK_ENTER);
		Phone.waitFor("the sparkler", () -> ScreenManager.current instanceof SparklerScreen);
		SparklerScreen sparkler = (SparklerScreen) ScreenManager.current;
		long shown = System.currentTimeMillis();
		assertEquals(22, sparkler.leftSoftKey);

		Phone.key(KeyEvent.VK_ENTER);
		Phone.waitFor("the pause label", () -> sparkler.leftSoftKey == 21);
		Object pausedAt = Phone.field(sparkler, "time");
		Phone.pause(400);
		assertEquals("paused", pausedAt, Phone.field(sparkler, "time"));

		Phone.key(KeyEvent.VK_F1);
		Phone.waitFor("the run to go on", () -> sparkler.leftSoftKey == 22 && !pausedAt.equals(Phone.field(sparkler, "time")));

		Phone.waitFor("the end of the path", () -> sparkler.state == 2 && sparkler.leftSoftKey == 23);
		// The run takes more than four seconds of wall time because App's frame loop paces the
		// paints.
		assertTrue("paced paints make a run of seconds", System.currentTimeMillis() - shown > 4000);
		assertEquals("held on the last entry", 31000, Phone.field(sparkler, "time"));
		Phone.pause(300);
		assertEquals(2, sparkler.state);

		Phone.key(KeyEvent.VK_ENTER);
		Phone.waitFor("the restart", () -> sparkler.leftSoftKey == 22);
		assertTrue("from the beginning", (Integer) Phone.field(sparkler, "time") < 10000);
	}
}
