package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

class png
{
	/** Mixes rgb1 and rgb2 channel by channel, n percent of the way from rgb1 to rgb2. */
	static int getRGB(int n, int rgb1, int rgb2)
	{
		int rgb = 0;
		for (int shift = 0; shift < 24; shift += 8) {
			int from = (rgb1 >> shift) & 0xFF;
			rgb |= (from + (((rgb2 >> shift) & 0xFF) - from) * n / 100) << shift;
		}
		return rgb;
	}

	/** Draws the w x h part of img that starts at (sx, sy) to (x, y). */
	void drawClipImage(Graphics g, Image img, int x, int y, int sx, int sy, int w, int h)
	{
		g.drawRegion(img, sx, sy, w, h, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
