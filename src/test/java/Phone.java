import java.awt.event.KeyEvent;
import java.util.function.BooleanSupplier;

import javax.swing.JPanel;

import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.MutableImage;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts App in MicroEmulator's Headless and hands it keys and pointer events the way the host's
 * window does: through the device's input method.
 */
final class Phone
{
	private static final JPanel keySource = new JPanel();

	static void start() {
		Headless.main(new String[] { "--appclassloader", "system", "App" });
	}

	static void startToMenu() {
		start();
		waitFor("the menu", () -> ScreenManager.current instanceof MenuScreen && !ScreenManager.loading);
	}

	private static J2SEInputMethod input() {
		return (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
	}

	/** A key of the host's keyboard: VK_UP, VK_DOWN, VK_ENTER, VK_F1 (left soft key), VK_F2. */
	static void key(int awtKey) {
		J2SEButton button = input().getButton(new KeyEvent(keySource, KeyEvent.KEY_PRESSED, 0, 0, awtKey, KeyEvent.CHAR_UNDEFINED));
		// the host hands on no character for keys that type none
		input().buttonPressed(button, '\0');
		input().buttonReleased(button, '\0');
		pause(100);
	}

	static void press(int x, int y) {
		input().pointerPressed(x, y);
		pause(50);
	}

	static void drag(int x, int y) {
		input().pointerDragged(x, y);
		pause(50);
	}

	static void release(int x, int y) {
		input().pointerReleased(x, y);
		pause(200);
	}

	/** The colour shown at x, y of the screen, 0xRRGGBB; -1 before the first paint. */
	static int pixel(int x, int y) {
		MutableImage screen = DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
		int[] rgb = new int[1];

		if (screen == null) {
			return -1;
		}

		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;

		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			pause(20);
		}
	}

	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static Object field(Object owner, String name) {
		try {
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
