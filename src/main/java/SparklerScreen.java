/*
 * Plays a figure moving along a stored path over a background, with a trail of marks and, in
 * variant 0, a flickering flash, one step per paint. Each paint draws a frame, adds 333 to time
 * while state is 0 and requests the next repaint, so the animation runs as a repaint loop.
 * xOffsets and yOffsets are read at time / 1000. State 0 plays, 1 pauses and 2 marks the end; the
 * select keys move between them, and paint sets the left soft key from the state.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SparklerScreen extends GameScreen
{
	/**
	 * Vertical offset per figure frame, read at tick % frameCount, so frameCount must not exceed
	 * six.
	 */
	public static final int[] bobOffsets = new int[] 
			   { 40, 34, 19, 22, 48, 37 };
	public static int screenId = -2;

	/**
	 * Number of path entries; time stops at (frameDuration - 1) * 1000.
	 */
	public static int frameDuration;
	public static int imageX, imageY, contentWidth, contentHeight;
	public static int variant;
	public static int frameCount;

	// parallel arrays of path coordinates, one entry per 1000 time units
	public static byte[] xOffsets;
	public static byte[] yOffsets;

	public static int[] frameIndexes;
	public static boolean[] frameFlags;

	/**
	 * Increases on every paint and picks the figure and flash frames.
	 */
	private int tick;
	private int time;
	public int state;

	public static void resetSparkler() {
		ScreenManager.show(screenId);
	}

	public final void init() {
		screenId = ScreenManager.nextId;

		titleId = -1;
			leftSoftKey = 22;
			rightSoftKey = 8;

		setStyle(2);
	}

	public final void reset() {
		time = 0;
		tick = 0;
		state = 0;
	}

	public final int getId() {
		return screenId;
	}

	public final void onShow() {
	}

	public final void paint(Graphics gfx) {
		try {
			gfx.setClip(viewX, viewY, viewWidth, viewHeight);
			gfx.setColor(0);
			gfx.fillRect(viewX, viewY, viewWidth, viewHeight);

			int wireW = Resources.images[47].getWidth();
			int wireH = Resources.images[47].getHeight();
			// path and image coordinates are drawn at 73.3% scale
			int totalW = contentWidth * 733 / 1000;
			int totalH = contentHeight * 733 / 1000;
			int frameX = (viewWidth - totalW) / 2;
			int frameY = (viewHeight - totalH - wireH) / 2;

			// Content taller than the view is pinned 4px from the top.
			if (frameY < 0) {
				frameY = 4;
			}

			// The mask reads a signed byte as 0–255: byte -56 becomes 200, then 146 after scaling.
			int dotX = xOffsets[time / 1000] & 0xFF;
			int dotY = yOffsets[time / 1000] & 0xFF;

			dotX = dotX * 733 / 1000;
			dotY = dotY * 733 / 1000;

			drawBackground(gfx, 15 + variant, true);

			gfx.drawImage(Resources.images[47], frameX + imageX * 733 / 1000 - wireW / 2, frameY + imageY * 733 / 1000, 0);

			gfx.setClip(viewX, viewY, viewWidth, viewHeight);

			int glowBase = 32;
			int flashBase = 33;

			// Each variant uses a pair of images: variant 0 uses 32 and 33, variant 1 uses 34 and
			// 35.
			gfx.drawImage(Resources.images[glowBase + variant * 2], frameX, frameY, 0);

			drawTrail(gfx, flashBase + variant * 2, 0, time, frameX, frameY, false);

			if (state == 0) {
				gfx.setClip(viewX, viewY, viewWidth, viewHeight);
				// Offsets -87 and -109 place the figure frame against the path point, shifted by
				// its bob offset.
				gfx.drawImage(Resources.images[16 + tick % frameCount], frameX + dotX - 87, frameY + dotY - 109 + bobOffsets[tick % frameCount], 0);

				if (variant == 0) {
					gfx.setClip(frameX, frameY + 2, 5, viewHeight);

					int impactCx = frameX + dotX;
					int impactCy = frameY + dotY;

					int flashW = Resources.images[44 + tick % 3].getWidth();
					int flashH = Resources.images[44 + tick % 3].getHeight();

					gfx.drawImage(Resources.images[44 + tick % 3], impactCx - flashW / 2, impactCy - flashH / 2, 0);

					// The extra strips show only early on; with frameDuration 60, while time <
					// 21000.
					if (time / frameDuration / 10 < 35) {
						gfx.setClip(frameX + 1, frameY + 1, 3, viewHeight);
						gfx.drawImage(Resources.images[44 + tick % 3], impactCx - flashW / 2, impactCy - flashH / 2, 0);
						gfx.setClip(frameX + 2, frameY, 1, viewHeight);
						gfx.drawImage(Resources.images[44 + tick % 3], impactCx - flashW / 2, impactCy - flashH / 2, 0);
					}
				}
			}

			tick++;

			if (state == 0) {
				// 333 units per paint advance the path point about every three paints.
				time += 333;
			}

			// Clamps to the last entry and enters the end state, which stops further advance.
			if (time / 1000 >= frameDuration) {
				state = 2;
				time = (frameDuration - 1) * 1000;
			}

			switch (state) {
			default:
				break;
			case 0:
				leftSoftKey = 22;
				break;
			case 1:
				leftSoftKey = 21;
				break;
			case 2:
				leftSoftKey = 23;
			}

			ScreenManager.requestRepaint();
		} catch (Throwable t) {
			Resources.log("Error in sparkler paint: " + t);
		}
	}

	private static void drawTrail(Graphics g, int imgIdx, int start, int end, int baseX, int baseY, boolean hasOffset) {
		int i;
		int cx;
		int cy;
		Image img = Resources.images[imgIdx];

		// Stepping by end - start - 1 visits only the two ends; start 0 and end 3330 give i = 0
		// and 3329.
		for (i = start; i < end; i += end - start - 1) {
			cx = baseX + (xOffsets[i / 1000] & 0xFF) * 733 / 1000;
			cy = baseY + (yOffsets[i / 1000] & 0xFF) * 733 / 1000;
			// Without an offset, the full image drawn at the base shows only through this 14×14
			// window.
			g.setClip(cx - 7, cy - 7, 14, 14);

			if (hasOffset) {
				g.drawImage(img, cx - img.getWidth() / 2, cy - img.getHeight() / 2, 0);
			} else {
				g.drawImage(img, baseX, baseY, 0);
			}
		}

		// Larger marks at every multiple of 23000 up to end; end 50000 gives 23000 and 46000.
		int from = (start + 11500) / 23000 * 23000;
		int to = (end + 23000) / 23000 * 23000;

		for (i = from + 23000; i < to; i += 23000) {
			cx = baseX + (xOffsets[i / 1000] & 0xFF) * 733 / 1000;
			cy = baseY + (yOffsets[i / 1000] & 0xFF) * 733 / 1000;
			g.setClip(cx - 13, cy - 13, 26, 26);

			if (hasOffset) {
				g.drawImage(img, cx - img.getWidth() / 2, cy - img.getHeight() / 2, 0);
			} else {
				g.drawImage(img, baseX, baseY, 0);
			}
		}
	}

	public final void releaseResources() {
		unloadImages();
	}

	private static void unloadImages() {
		for (int i = 0; i < Resources.imageFiles.length; i++) {
			// Skips all slots except 16–21 and 32–46, which are cleared below.
			if (i < 16 || i > 21) {
				if ((i < 32) || (i > 43)) {
					if ((i < 44) || (i > 46)) {
						continue;
					}
				}
			}

			Resources.images[i] = null;
		}

		Resources.images[47] = null;

		System.gc();
	}

	public final void onKey(int keyCode) {
		switch (keyCode) {
		case 5:
		case 7:
			// Select toggles play and pause; at the end it restarts from time 0.
			switch (state) {
			case 0:
				state = 1;
				return;
			case 1:
				state = 0;
				return;
			case 2:
				time = 0;
				tick = 0;
				state = 0;
				return;
			}

			break;
		case 6:
			ScreenManager.back();
			break;
		}
	}

	public final String toString() {
		return getClass().getName() + " (id = " + screenId + ")";
	}
}
