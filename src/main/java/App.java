/*
 * Starts the MIDlet: startApp makes a full-screen canvas, copies its size into ScreenManager,
 * registers three screens and starts the canvas's own thread as the paint loop before showing the
 * loading screen. The loop paints only when ScreenManager.repaintRequested is set, at most once
 * per FRAME_MILLIS. Key and pointer events on the canvas are translated and passed to the current
 * screen, and running keeps the loop alive until destroyApp clears it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class App extends MIDlet
{
	/**
	 * Time between paced paints: about 16 paints a second.
	 */
	public static final long FRAME_MILLIS = 60L;

	public static Canvas canvas;
	/**
	 * Set to have the next paint come at once instead of at the end of the current frame.
	 */
	public static boolean refresh;

	private static App instance;
	private static boolean running;

	protected void startApp() {
		// The platform calls startApp again on resume; returning here keeps the one canvas, thread
		// and set of screens.
		if (instance == this) {
			return;
		}

		instance = this;
		canvas = new AppCanvas();
		canvas.setFullScreenMode(true);
		ScreenManager.screenWidth = canvas.getWidth();
		ScreenManager.screenHeight = canvas.getHeight();

		// Registration order sets each screen's id, which indexes ScreenManager.screens.
		ScreenManager.register(new LoadingScreen());
		ScreenManager.register(new MenuScreen());
		ScreenManager.register(new SparklerScreen());

		Display.getDisplay(this).setCurrent(canvas);

		running = true;
		new Thread((Runnable) canvas).start();

		// show sets repaintRequested, which the running loop picks up on its next pass.
		ScreenManager.show(LoadingScreen.screenId);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		running = false;
	}

	public static void exit() {
		// The platform does not call destroyApp after notifyDestroyed, so it runs here to stop the
		// paint loop.
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * The loading art, drawn where it is loaded, and the bar filled to progress of maxProgress.
	 */
	public static void paintLoading(Graphics gfx, int progress, int maxProgress) {
		int w = canvas.getWidth();
		int h = canvas.getHeight();

		gfx.setClip(0, 0, w, h);
		gfx.setColor(0);
		gfx.fillRect(0, 0, w, h);

		drawArt(gfx, 28, w / 2, h / 2);
		drawArt(gfx, 29, w / 2, h / 4);
		drawArt(gfx, 5, w / 4, h / 4);
		drawArt(gfx, 6, w * 3 / 4, h / 4);
		drawArt(gfx, 10, w / 4, h / 2);
		drawArt(gfx, 11, w / 2, h / 2);
		drawArt(gfx, 12, w * 3 / 4, h / 2);

		int barWidth = w - 40;
		int barY = h * 3 / 4;

		gfx.setColor(0xFFFFFF);
		gfx.drawRect(20, barY, barWidth, 8);
		gfx.setColor(0xFFA000);
		// Multiplying before dividing keeps integer precision: a 136 px bar at progress 10 of 40
		// fills 135 * 10 / 40 = 33 px inside the outline.
		gfx.fillRect(21, barY + 1, (barWidth - 1) * progress / maxProgress, 7);
	}

	private static void drawArt(Graphics gfx, int imgIdx, int x, int y) {
		Image img = Resources.images[imgIdx];

		if (img != null) {
			gfx.drawImage(img, x, y, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	/**
	 * The canvas the screens paint on. Its thread paces the paints that ScreenManager asks for.
	 */
	private static final class AppCanvas extends Canvas implements Runnable
	{
		private int lastPointerY;

		public void run() {
			while (running) {
				long frameEnd = System.currentTimeMillis() + FRAME_MILLIS;

				if (ScreenManager.repaintRequested) {
					// Cleared before painting, so a request made during the paint is kept for the
					// next frame.
					ScreenManager.repaintRequested = false;
					repaint();
					serviceRepaints();
				}

				// refresh cuts the wait short once; it is cleared right after.
				while (!refresh && (System.currentTimeMillis() < frameEnd)) {
					sleep(5L);
				}

				refresh = false;
			}
		}

		protected void paint(Graphics gfx) {
			// Read once, so a switch on another thread cannot mix two screens in one paint.
			GameScreen screen = ScreenManager.current;

			if (screen == null) {
				return;
			}

			screen.paint(gfx);

			int w = getWidth();
			int h = getHeight();

			// Drawn after the screen so it sits on top; the clip is reset because the screen may
			// leave a narrower one.
			gfx.setClip(0, h - GameScreen.SOFT_KEY_BAR_HEIGHT, w, GameScreen.SOFT_KEY_BAR_HEIGHT);
			gfx.setColor(GameScreen.BAR_COLOUR);
			gfx.fillRect(0, h - GameScreen.SOFT_KEY_BAR_HEIGHT, w, GameScreen.SOFT_KEY_BAR_HEIGHT);
			gfx.setColor(0xFFFFFF);

			if (screen.leftSoftKey != -1) {
				gfx.setFont(Resources.fonts[1]);
				gfx.drawString(Resources.texts[screen.leftSoftKey], 3, h - 2, Graphics.BOTTOM | Graphics.LEFT);
			}

			if (screen.rightSoftKey != -1) {
				gfx.setFont(Resources.fonts[1]);
				gfx.drawString(Resources.texts[screen.rightSoftKey], w - 3, h - 2, Graphics.BOTTOM | Graphics.RIGHT);
			}
		}

		/**
		 * Maps the device's codes to the game's: UP 1, DOWN 2, FIRE 5, right soft key 6, left
		 * soft key 7.
		 */
		protected void keyPressed(int keyCode) {
			int key = 0;

			if (keyCode == Resources.input.leftSoftKey) {
				key = 7;
			} else if (keyCode == Resources.input.rightSoftKey) {
				key = 6;
			} else {
				switch (getGameAction(keyCode)) {
				case UP:
					key = 1;
					break;
				case DOWN:
					key = 2;
					break;
				case FIRE:
					key = 5;
					break;
				}
			}

			if (key != 0) {
				ScreenManager.keyPressed(key);
			}
		}

		protected void pointerPressed(int x, int y) {
			Resources.input.press(x, y);
			lastPointerY = y;
			ScreenManager.current.onPointerDown();
		}

		protected void pointerDragged(int x, int y) {
			Resources.input.moveTo(x, y);
			// Passes the step since the last event: a press at 150, then drags to 130 and 100,
			// give -20 then -30.
			ScreenManager.current.onPointerDrag(y - lastPointerY);
			lastPointerY = y;
		}

		protected void pointerReleased(int x, int y) {
			// Moving first lets the screen's onPointerUp see whether the release stayed within
			// TAP_SLOP.
			Resources.input.moveTo(x, y);
			ScreenManager.current.onPointerUp();
		}

		protected void sizeChanged(int w, int h) {
			ScreenManager.screenWidth = w;
			ScreenManager.screenHeight = h;

			for (int i = 0; i < ScreenManager.screens.size(); i++) {
				((GameScreen) ScreenManager.screens.elementAt(i)).needsBuild = true;
			}
		}
	}
}
