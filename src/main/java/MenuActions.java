public final class MenuActions
{
	/**
	 * Menu item i is sparkler variant i. Its path data, from /path0 to /path5, is one number a
	 * line: frameDuration, imageX, imageY, contentWidth, contentHeight and frameCount, then the
	 * frameDuration x offsets and the frameDuration y offsets, each 0..255.
	 */
	public static void select(int item) {
		String[] data = Resources.readLines("/path" + item);

		SparklerScreen.variant = item;
		SparklerScreen.frameDuration = Integer.parseInt(data[0]);
		SparklerScreen.imageX = Integer.parseInt(data[1]);
		SparklerScreen.imageY = Integer.parseInt(data[2]);
		SparklerScreen.contentWidth = Integer.parseInt(data[3]);
		SparklerScreen.contentHeight = Integer.parseInt(data[4]);
		SparklerScreen.frameCount = Integer.parseInt(data[5]);

		int length = SparklerScreen.frameDuration;
		SparklerScreen.xOffsets = new byte[length];
		SparklerScreen.yOffsets = new byte[length];

		for (int i = 0; i < length; i++) {
			SparklerScreen.xOffsets[i] = (byte) Integer.parseInt(data[6 + i]);
			SparklerScreen.yOffsets[i] = (byte) Integer.parseInt(data[6 + length + i]);
		}

		// spark frames, the variant's glow and flash pair, impact flashes and the wire
		for (int i = 16; i <= 21; i++) {
			Resources.loadImage(i);
		}

		Resources.loadImage(32 + 2 * item);
		Resources.loadImage(33 + 2 * item);

		for (int i = 44; i <= 47; i++) {
			Resources.loadImage(i);
		}

		((SparklerScreen) ScreenManager.screens.elementAt(SparklerScreen.screenId)).reset();
		SparklerScreen.resetSparkler();
	}
}
