/*
 * Scrollable vertical list of icon-and-label entries, moved through with keys or the pointer, that
 * scrolls smoothly to keep the selection in view. onShow fills six entries using image slots 22–27
 * and labels texts[13..18]; each addItem wraps the label, loads the image and reruns layoutItems.
 * paint draws only when dirty, then updateScroll moves scrollY one step toward scrollTargetY and
 * requests another repaint until they meet. A choice goes to MenuActions.select through key 5 or
 * 7, and a tap on an entry sends key 5.
 */
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends GameScreen
{
	/**
	 * Index into the item arrays; onKey keeps it within 0..itemCount-1.
	 */
	private int selected;

	public int[] itemIds;
	public String[] itemLabels;
	/**
	 * Positions are content coordinates; scrollY is subtracted only when drawing and hit-testing.
	 */
	private int[] itemX;
	private int[] itemY;
	private int[] itemWidth;
	private int[] itemHeight;
	private int itemCount;

	private int contentHeight;
	private int scrollY;
	private int scrollTargetY;
	/**
	 * Signed per-frame increment that updateScroll adds to scrollY, set by scrollToSelected.
	 */
	private int scrollStep;
	private int scrollBarWidth;
	/**
	 * scrollY at pointer down, the base for a scrollbar drag.
	 */
	private int savedScrollY;
	private boolean pointerOnScrollbar;

	public static byte[] lineHeight = new byte[] { 9 };
	public static byte[] lineGap;
	public static int screenId;

	private static void drawItemIcon(Graphics gfx, int imgIdx, int x, int y)
	{
		if (Resources.images[imgIdx] == null)
			Resources.loadImage(imgIdx);
		gfx.drawImage(Resources.images[imgIdx], x, y, 0);
	}

	private static int drawText(Graphics gfx, String text, int x, int y)
	{
		return Resources.drawText(gfx, text, x, y);
	}

	private static int countLines(String text)
	{
		return Resources.countLines(text);
	}

	private static String wrapText(String text, int width)
	{
		return Resources.wrapText(text, width);
	}

	private static void setFont(int font, int colour)
	{
		Resources.setFont(font, colour);
	}

	static
	{
		lineGap = new byte[1];
		lineGap[0] = 6;

		Resources.imageFiles = new String[] { "/0.png", "/1.png", "/2.png", "/3.png", "/4.png", "/5.png", "/6.png", "/7.png", "/8.png", "/9.png", "/10.png", "/11.png", "/12.png", "/13.png", "/14.png", "/15.png", "/16.png", "/17.png", "/18.png", "/19.png", "/20.png", "/21.png", "/22.png", "/23.png", "/24.png", "/25.png", "/26.png", "/27.png", "/28.png", "/29.png", "/30.png", "/31.png", "/32.png", "/33.png", "/34.png", "/35.png", "/36.png", "/37.png", "/38.png", "/39.png", "/40.png", "/41.png", "/42.png", "/43.png", "/44.png", "/45.png", "/46.png", "/47.png" };

		screenId = -2;
	}

	private void addItem(int id, String label)
	{
		itemIds[itemCount] = id;
		// Width left beside the 37px icon after 3, 4 and 7 px of padding; a 240px view leaves
		// 189px.
		String fitted = wrapText(label, viewWidth - 37 - 3 - 4 - 7);

		itemLabels[itemCount] = fitted;
		itemCount += 1;

		Resources.loadImage(id);

		// Relays out every entry so contentHeight stays current after each add.
		layoutItems();

		ScreenManager.requestRepaint();
	}

	public MenuScreen()
	{
	}

	public final void init()
	{
		screenId = ScreenManager.nextId;

		titleId = 20;
		leftSoftKey = 6;
		rightSoftKey = 7;

		setStyle(0);
	}

	public static void resetMenu() {
		ScreenManager.show(screenId);
	}

	public final void onShow()
	{

		// Each array holds up to 16 entries; six are added below.
		itemIds = new int[16];
		itemLabels = new String[16];
		itemX = new int[16];
		itemY = new int[16];
		itemWidth = new int[16];
		itemHeight = new int[16];
		itemCount = 0;

		for (int i = 0; i < 6; i++) {
			addItem(22 + i, Resources.texts[13 + i]);
		}

		// Snaps to the target so the list does not animate when shown.
		scrollY = scrollTargetY;
	}

	public final void releaseResources()
	{
		unloadImages();
	}

	public final void paint(Graphics gfx)
	{
		if (needsBuild) {
			needsBuild = false;
			build();
		}

		if (dirty) {
			dirty = false;
			gfx.setClip(viewX, viewY, viewWidth, viewHeight);
			gfx.setColor(0);
			gfx.fillRect(viewX, viewY, viewWidth, viewHeight);

			drawBackground(gfx, 12, false);

			drawHeader(gfx);

			drawItems(gfx, 0, 0);
			drawScrollbar(gfx);

			// Runs after drawing, so the stepped scrollY appears on the next repaint.
			updateScroll();
		}
	}

	public final void onKey(int keyCode)
	{
		switch (keyCode) {
		case 1:
			// Stops at the first entry; there is no wrap-around.
			if (selected > 0) selected -= 1;

			scrollToSelected();
			ScreenManager.requestRepaint();
			App.refresh = true;
			break;
		case 2:
			if (selected < itemCount - 1) selected += 1;

			scrollToSelected();
			ScreenManager.requestRepaint();
			App.refresh = true;
			break;
		case 5:
		case 7:
			MenuActions.select(selected);
			break;
		case 6:
			App.exit();
		}
	}

	private void unloadImages()
	{
		for (int i = 0; i < itemCount; i++) {
			// Clears the image slot of each entry plus the two highlight frames, 3 and 4.
			Resources.images[(22 + i)] = null;
		}

		Resources.images[4] = null;
		Resources.images[3] = null;
	}

	public final int getId() {
		return screenId;
	}

	public final String toString() {
		return getClass().getName() + " (id = " + screenId + ")";
	}

	private void layoutItems()
	{
		int currentY = 2;

		for (int i = 0; i < itemCount; i++) {
			itemX[i] = 2;
			// scrollBarWidth is set by drawScrollbar, so widths use the value from the last paint
			// (0 before the first).
			itemWidth[i] = (viewWidth - 4 - scrollBarWidth);
			// Fixed 44px rows 2px apart: entry i sits at y = 2 + 46i, and six entries give
			// contentHeight 278.
			itemHeight[i] = 44;
			itemY[i] = currentY;

			currentY += itemHeight[i] + 2;
		}

		contentHeight = currentY;
	}

	private void drawItems(Graphics gfx, int offsetX, int offsetY)
	{
		int adjY = offsetY - scrollY;

		for (int i = 0; i < itemCount; i++)
		{
			int ry = itemY[i] - scrollY;

			// Skips entries lying wholly above or below the view.
			if ((ry > viewHeight) || (ry + itemHeight[i] < 0)) {
				continue;
			}

			boolean isSelected = i == selected;

			gfx.setClip(viewX, viewY, viewWidth, viewHeight);

			// Centres the 37px icon box in the 44px row: (44 - 37) / 2 = 3.
			int padding = (itemHeight[i] - 37) / 2;

			int ix = itemX[i] + padding;
			int iy = itemY[i] + padding;

			gfx.setColor(isSelected ? 15597568 : 245439);

			// Frame image 4 marks the selected entry and 3 the others, drawn one pixel up and left
			// of the icon box.
			drawItemIcon(gfx, isSelected ? 4 : 3, viewX + offsetX + ix - 1, viewY + adjY + iy - 1);

			// Clips to the icon box, so an image larger than 37px is cropped around its centre.
			gfx.setClip(viewX + offsetX + ix, viewY + adjY + iy, 37, 37);

			if (Resources.images[itemIds[i]] != null) {
				int imgW = Resources.images[itemIds[i]].getWidth();
				int imgH = Resources.images[itemIds[i]].getHeight();

				gfx.drawImage(Resources.images[itemIds[i]], viewX + offsetX + ix + (37 - imgW) / 2, viewY + adjY + iy + (37 - imgH) / 2, 0);
			}

			setFont(0, isSelected ? 0 : 1);

			int lineCount = countLines(itemLabels[i]);
			int textX = ix + 40;
			// centre the label lines vertically beside the 37px icon
			int textY = iy + (37 - lineHeight[0] * lineCount - lineGap[0] * (lineCount - 1)) / 2;

			gfx.setClip(viewX, viewY, viewWidth, viewHeight);
			drawText(gfx, itemLabels[i], viewX + offsetX + textX, viewY + adjY + textY);
		}
	}

	private void drawScrollbar(Graphics gfx)
	{
		if (contentHeight <= viewHeight) {
			// A zero width lets entries use the full view width on the next layout.
			scrollBarWidth = 0;
			return;
		}

		scrollBarWidth = 7;

		int totalH = viewHeight;
		// Thumb size follows the visible share, with a 25px minimum; a 200px view over 278px
		// content gives 198 * 200 / 278 = 142.
		int thumbH = (totalH - 2) * totalH / contentHeight;

		if (thumbH < 25) {
			thumbH = 25;
		}

		int thumbY = (totalH - thumbH) * scrollY / (contentHeight - totalH) + 1;

		// Keeps the thumb inside the track; in that example at scrollY 78, thumbY is 59, so thumbH
		// shrinks to 140.
		if (thumbY + thumbH > totalH - 1) {
			thumbH = totalH - 1 - thumbY;
		}

		int ax = viewWidth - scrollBarWidth;
		int ay = viewY;
		thumbY += viewY;

		gfx.setClip(viewX, viewY, viewWidth, viewHeight);
		gfx.setColor(4000271);
		gfx.fillRect(ax, ay, scrollBarWidth, totalH);

		gfx.setColor(0);
		gfx.fillRect(ax + 1, ay + 1, scrollBarWidth - 2, totalH - 2);

		int tileH = Resources.images[7].getHeight();

		gfx.setClip(ax, thumbY, scrollBarWidth, thumbH);

		// Tiles image 7 down the thumb, clipped to the thumb's height.
		for (int ty = thumbY; ty < thumbY + thumbH; ty += tileH)
			gfx.drawImage(Resources.images[7], ax + 1, ty, 0);
	}

	private void updateScroll()
	{
		if (scrollY != scrollTargetY) {
			ScreenManager.requestRepaint();
		}

		// Snaps once the remaining distance is under one step, so scrollY never passes the target;
		// target 100, scrollY 90, step 20 snaps.
		if (scrollStep > 0) {
			if (scrollTargetY - scrollY < scrollStep) {
				scrollY = scrollTargetY;
				return;
			}
		} else if (scrollStep < 0) {
			if (scrollTargetY - scrollY > scrollStep) {
				scrollY = scrollTargetY;
				return;
			}
		} else {
			scrollY = scrollTargetY;
			return;
		}

		scrollY += scrollStep;
	}

	private void scrollToSelected()
	{
		// An entry above the view aligns its top 2px below the view top; one below aligns its
		// bottom 2px above the view bottom.
		if (itemY[selected] - 2 - scrollY < 0) {
			scrollTargetY = (itemY[selected] - 2);
		}

		if (itemY[selected] + itemHeight[selected] + 2 - scrollY > viewHeight) {
			scrollTargetY = (itemY[selected] + itemHeight[selected] + 2 - viewHeight);
		}

		// A fifth of the distance per frame, at least ±1 px; a 46px gap steps by 9.
		scrollStep = ((scrollTargetY - scrollY) / 5);

		if ((scrollStep == 0) && (scrollTargetY > scrollY)) {
			scrollStep = 1;
		}

		if ((scrollStep == 0) && (scrollTargetY < scrollY))
			scrollStep = -1;
	}

	/**
	 * Keeps both positions within 0..contentHeight - viewHeight, or at 0 when everything fits.
	 */
	private void clampScrollRange()
	{
		if (contentHeight > viewHeight) {
			if (scrollY < 0) {
				scrollY = 0;
			}

			if (scrollY > contentHeight - viewHeight) {
				scrollY = (contentHeight - viewHeight);
			}

			if (scrollTargetY < 0) {
				scrollTargetY = 0;
			}

			if (scrollTargetY > contentHeight - viewHeight)
				scrollTargetY = (contentHeight - viewHeight);
		}
		else {
			scrollY = 0;
			scrollTargetY = 0;
		}
	}

	public final void onPointerDown() {
		savedScrollY = scrollY;

		// A press within 20px of the right screen edge counts as grabbing the scrollbar.
		pointerOnScrollbar = Resources.input.pointerX >= ScreenManager.screenWidth - 20;

		for (int i = 0; i < itemCount; i++) {
			if (itemX[i] == -1) {
				continue;
			}

			int hx = viewX + itemX[i];
			int hy = viewY + itemY[i] - scrollY;
			int hw = itemWidth[i];
			int hh = itemHeight[i];

			// The hit test uses screen coordinates, with scrollY removed from the row position.
			if ((Resources.input.pointerX >= hx) && (Resources.input.pointerX < hx + hw) && (Resources.input.pointerY >= hy) && (Resources.input.pointerY < hy + hh)) {
				selected = i;

				scrollToSelected();
				ScreenManager.requestRepaint();

				return;
			}
		}
	}

	public final void onPointerUp() {
		// Only a tap activates; a drag ends without choosing.
		if (Resources.input.isTap()) {
			for (int i = 0; i < itemCount; i++) {
				if (itemX[i] == -1) {
					continue;
				}

				int hx = viewX + itemX[i];
				int hy = viewY + itemY[i] - scrollY;
				int hw = itemWidth[i];
				int hh = itemHeight[i];

				if ((Resources.input.pointerX >= hx) && (Resources.input.pointerX < hx + hw) && (Resources.input.pointerY >= hy) && (Resources.input.pointerY < hy + hh)) {
					selected = i;
					scrollToSelected();
					ScreenManager.requestRepaint();

					// Goes through the same key path as the select key, so MenuActions.select gets
					// the tapped index.
					ScreenManager.keyPressed(5);

					return;
				}
			}
		}
	}

	public final void onPointerDrag(int y)
	{
		if ((!Resources.input.isTap()) && (Resources.input.pointerX < ScreenManager.screenWidth - 20)) {
			// The target follows scrollY, so a drag moves the list at once with no animation.
			scrollY = scrollY - y;
			scrollTargetY = scrollY;

			clampScrollRange();
			ScreenManager.requestRepaint();
		}

		// dragging the scrollbar thumb maps pointer travel onto the content height
		if(pointerOnScrollbar) {
			int totalH = viewHeight;
			// Maps pointer travel to content; a 200px view over 278px content gives thumbH 143,
			// and 29px of travel scrolls 29 * 78 / 57 = 39px.
			int thumbH = totalH * totalH / contentHeight;

			if (thumbH < 25) {
				thumbH = 25;
			}

			scrollY = 
				savedScrollY + 
					(Resources.input.pointerY - Resources.input.pressY) * (contentHeight - totalH) / (totalH - thumbH);
			scrollTargetY = scrollY;

			clampScrollRange();
			ScreenManager.requestRepaint();
		}
	}
}
