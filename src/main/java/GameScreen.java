import javax.microedition.lcdui.Graphics;

public abstract class GameScreen
{
	/**
	 * Height of the title strip at the top (styles other than 2) and of the soft-key bar that
	 * App's canvas draws at the bottom of every screen.
	 */
	public static final int HEADER_HEIGHT = 20;
	public static final int SOFT_KEY_BAR_HEIGHT = 20;
	public static final int BAR_COLOUR = 0x202050;

	// text ids, -1 for none
	public int titleId = -1;
	public int leftSoftKey = -1;
	public int rightSoftKey = -1;

	public int viewX, viewY, viewWidth, viewHeight;
	public boolean needsBuild;
	public boolean dirty;

	private int style;
	private int twinkleFrame;

	public abstract void init();

	public abstract int getId();

	public abstract void onShow();

	public abstract void paint(Graphics gfx);

	public void onKey(int keyCode) {
	}

	public void releaseResources() {
	}

	public void onPointerDown() {
	}

	public void onPointerUp() {
	}

	public void onPointerDrag(int y) {
	}

	/**
	 * Style 2 gives the view the whole canvas above the soft-key bar; the others leave the header
	 * strip above it for the title.
	 */
	protected final void setStyle(int style) {
		this.style = style;
		build();
	}

	protected final void build() {
		viewX = 0;
		viewY = (style == 2) ? 0 : HEADER_HEIGHT;
		viewWidth = ScreenManager.screenWidth;
		viewHeight = ScreenManager.screenHeight - viewY - SOFT_KEY_BAR_HEIGHT;
	}

	protected final void drawHeader(Graphics gfx) {
		gfx.setClip(0, 0, viewWidth, HEADER_HEIGHT);
		gfx.setColor(BAR_COLOUR);
		gfx.fillRect(0, 0, viewWidth, HEADER_HEIGHT);

		if (titleId != -1) {
			gfx.setFont(Resources.fonts[2]);
			gfx.setColor(0xFFFFFF);
			gfx.drawString(Resources.texts[titleId], viewWidth / 2, (HEADER_HEIGHT - Resources.fonts[2].getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * Night sky behind the view: stars 2 px square at fixed places. With twinkle set, every third
	 * star dims in turn from one paint to the next.
	 */
	protected final void drawBackground(Graphics gfx, int stars, boolean twinkle) {
		if (twinkle) {
			twinkleFrame += 1;
		}

		gfx.setClip(viewX, viewY, viewWidth, viewHeight);

		for (int i = 0; i < stars; i++) {
			gfx.setColor((twinkle && (i + twinkleFrame) % 3 == 0) ? 0x505050 : 0xC0C0C0);
			gfx.fillRect(viewX + (i * 47 + 13) % viewWidth, viewY + (i * 71 + 29) % viewHeight, 2, 2);
		}
	}
}
