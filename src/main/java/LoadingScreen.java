/*
 * Shows a progress bar while a background thread loads images, three fonts and the "/t_ru" texts,
 * then switches to the menu screen. onShow starts that thread on this screen, run raises progress
 * after each load step and repaints, and paint passes progress and maxProgress to
 * App.paintLoading.
 */
import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends GameScreen implements Runnable
{
    private int maxProgress = 40;
    private int progress;
    public static int screenId = -2;

    public LoadingScreen() {
    }

	public final void init()
	{
		screenId = ScreenManager.nextId;

		titleId = -1;
		leftSoftKey = -1;
		rightSoftKey = -1;

		setStyle(0);
	}

	public final int getId() {
		return screenId;
	}

	public final void run()
	{
		Resources.loadImage(28);

		Resources.loadImage(29);

		Resources.loadImage(5);

		Resources.loadImage(6);

		Resources.loadImage(10);

		Resources.loadImage(11);

		Resources.loadImage(12);

		// One progress step covers the whole first batch of seven images.
		progress += 1;
		App.canvas.repaint();

		for (int i = 0; i < 3; i++) {
			Resources.loadFont(i);
			progress += 1;
			App.canvas.repaint();
		}

		Resources.loadTexts("/t_ru");
		progress += 1;
		App.canvas.repaint();

		Resources.input.load("/t_ru");
		progress += 1;
		App.canvas.repaint();

		// images of the sparkler screen are loaded there on demand
		for (int i = 0; i < Resources.imageFiles.length; i++) {
			if (((i >= 16) && (i <= 21)) || ((i >= 32) && (i <= 43)) || ((i >= 44) && (i <= 46))) {
				continue;
			}

			Resources.loadImage(i);
			progress += 1;

			App.sleep(3L);

			App.canvas.repaint();
		}

		progress += 1;

		// Pads the bar to maxProgress - 1 at 100 ms a step; with MenuScreen's 48-entry image list,
		// 27 images load in the loop, giving 34 steps here and five padded steps.
		while (progress < maxProgress - 1) {
			progress += 1;
			App.canvas.repaint();

			App.sleep(100L);
		}

		unloadImages();

		// The loading flag is raised only around the switch to the menu.
		ScreenManager.loading = true;
		MenuScreen.resetMenu();
		ScreenManager.loading = false;
	}

	public final void onShow() {
		new Thread(this).start();
	}

	public final void paint(Graphics gfx) {
		App.paintLoading(gfx, progress, maxProgress);
	}

	private static void unloadImages() {
		// Frees slots that run loaded, before MenuScreen loads its own images.
		Resources.images[5] = null;
		Resources.images[6] = null;
		Resources.images[10] = null;
		Resources.images[11] = null;
		Resources.images[12] = null;

		System.gc();
	}

	public final String toString() {
		return getClass().getName() + " (id = " + screenId + ")";
	}
}
