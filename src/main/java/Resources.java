import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Resources
{
	public static Image[] images = new Image[48];
	/**
	 * Paths of the images, set in MenuScreen's static block.
	 */
	public static String[] imageFiles;
	public static String[] texts;
	public static Font[] fonts = new Font[3];
	public static Input input = new Input();

	// text colours that setFont picks from: 0 for the selected menu item, 1 for the others
	private static final int[] colours = { 0xFFE040, 0xFFFFFF };
	private static int font;
	private static int colour;

	public static void loadImage(int i) {
		try {
			images[i] = Image.createImage(imageFiles[i]);
		} catch (Exception e) {
			log("Cannot load image " + imageFiles[i] + ": " + e);
		}
	}

	/**
	 * Font 0 is small and plain (menu items), 1 medium (soft keys), 2 medium and bold (titles).
	 */
	public static void loadFont(int i) {
		fonts[i] = Font.getFont(Font.FACE_SYSTEM, (i == 2) ? Font.STYLE_BOLD : Font.STYLE_PLAIN, (i == 0) ? Font.SIZE_SMALL : Font.SIZE_MEDIUM);
	}

	public static void loadTexts(String path) {
		texts = readLines(path);
	}

	/**
	 * The lines of a UTF-8 resource file, trimmed.
	 */
	public static String[] readLines(String path) {
		Vector lines = new Vector();

		try {
			InputStream in = Resources.class.getResourceAsStream(path);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int b;

			while ((b = in.read()) != -1) {
				bytes.write(b);
			}

			in.close();

			String all = new String(bytes.toByteArray(), "UTF-8");
			int start = 0;
			int end;

			while ((end = all.indexOf('\n', start)) != -1) {
				lines.addElement(all.substring(start, end).trim());
				start = end + 1;
			}

			if (start < all.length()) {
				lines.addElement(all.substring(start).trim());
			}
		} catch (Exception e) {
			log("Cannot read " + path + ": " + e);
		}

		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public static void setFont(int font, int colour) {
		Resources.font = font;
		Resources.colour = colour;
	}

	/**
	 * Draws the '\n'-separated lines of text one under another and returns the y below the last.
	 */
	public static int drawText(Graphics gfx, String text, int x, int y) {
		gfx.setFont(fonts[font]);
		gfx.setColor(colours[colour]);

		int start = 0;
		int end;

		while ((end = text.indexOf('\n', start)) != -1) {
			gfx.drawString(text.substring(start, end), x, y, Graphics.TOP | Graphics.LEFT);
			y += fonts[font].getHeight();
			start = end + 1;
		}

		gfx.drawString(text.substring(start), x, y, Graphics.TOP | Graphics.LEFT);
		return y + fonts[font].getHeight();
	}

	public static int countLines(String text) {
		int lines = 1;

		for (int i = text.indexOf('\n'); i != -1; i = text.indexOf('\n', i + 1)) {
			lines += 1;
		}

		return lines;
	}

	/**
	 * Breaks text at spaces into lines no wider than width in the current font; a word wider
	 * than that keeps a line of its own.
	 */
	public static String wrapText(String text, int width) {
		String result = "";
		String line = "";
		int start = 0;

		while (start <= text.length()) {
			int end = text.indexOf(' ', start);

			if (end == -1) {
				end = text.length();
			}

			String word = text.substring(start, end);

			if (line.length() == 0) {
				line = word;
			} else if (fonts[font].stringWidth(line + " " + word) <= width) {
				line = line + " " + word;
			} else {
				result = result + line + "\n";
				line = word;
			}

			start = end + 1;
		}

		return result + line;
	}

	public static void log(String message) {
		System.out.println(message);
	}
}
