/*
 * Checks that on the menu the right soft key, host F2, ends the MIDlet, so the emulator no longer
 * reports App.
 */
import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest
{
	@Test
	public void theRightSoftKeyOnTheMenuEndsTheMidlet() {
		Phone.startToMenu();
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof App);

		Phone.key(KeyEvent.VK_F2);
		Phone.waitFor("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof App));
	}
}
