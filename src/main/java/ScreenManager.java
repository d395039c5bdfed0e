import java.util.Vector;

public final class ScreenManager
{
	/**
	 * The id the next registered screen takes in its init(); ids index screens.
	 */
	public static int nextId;
	public static Vector screens = new Vector();
	public static GameScreen current;

	/**
	 * Set while the loading screen hands over to the menu, so that back() never returns to it.
	 */
	public static boolean loading;

	// canvas size, kept up to date by App's canvas
	public static int screenWidth, screenHeight;

	/**
	 * Read and cleared by App's paint loop, which paints at most once a frame.
	 */
	public static boolean repaintRequested;

	// screens shown before the current one, the last on top
	private static Vector history = new Vector();

	public static void register(GameScreen screen) {
		screen.init();
		screens.addElement(screen);
		nextId += 1;
	}

	public static void show(int id) {
		if ((current != null) && !loading) {
			history.addElement(current);
		}

		switchTo((GameScreen) screens.elementAt(id));
	}

	public static void back() {
		GameScreen previous = (GameScreen) history.lastElement();
		history.removeElementAt(history.size() - 1);

		switchTo(previous);
	}

	/**
	 * The new screen is made current only after its onShow, so that a paint on another thread
	 * never meets it half set up.
	 */
	private static void switchTo(GameScreen screen) {
		if (current != null) {
			current.releaseResources();
		}

		screen.onShow();
		current = screen;

		requestRepaint();
	}

	public static void requestRepaint() {
		if (current != null) {
			current.dirty = true;
		}

		repaintRequested = true;
	}

	public static void keyPressed(int keyCode) {
		current.onKey(keyCode);
	}
}
