/**
 * The pointer's state and the device's soft-key codes.
 */
public final class Input
{
	/**
	 * Pointer travel in pixels, on either axis, beyond which a press is no longer a tap.
	 */
	public static final int TAP_SLOP = 4;

	public int leftSoftKey, rightSoftKey;
	public int pointerX, pointerY;
	public int pressX, pressY;
	private boolean moved;

	/**
	 * Lines 0 and 1 of the text resource hold the key codes of the left and right soft keys.
	 */
	public void load(String path) {
		String[] lines = Resources.readLines(path);

		leftSoftKey = Integer.parseInt(lines[0]);
		rightSoftKey = Integer.parseInt(lines[1]);
	}

	public void press(int x, int y) {
		pressX = x;
		pressY = y;
		moved = false;
		moveTo(x, y);
	}

	public void moveTo(int x, int y) {
		pointerX = x;
		pointerY = y;

		if ((Math.abs(x - pressX) > TAP_SLOP) || (Math.abs(y - pressY) > TAP_SLOP)) {
			moved = true;
		}
	}

	/**
	 * True while the pointer has not moved past TAP_SLOP since the press.
	 */
	public boolean isTap() {
		return !moved;
	}
}
