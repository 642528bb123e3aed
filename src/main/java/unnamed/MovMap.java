/*
 * Draws a scrollable overview map panel of the maze for a Dungeon. prepare() must run first: it
 * sets the panel rectangle and centres the view on the hero's cell. dispatch() then runs each
 * frame: it applies the scroll step, draws floor cells, buildings, other objects and the hero, and
 * finally draws the four arrows around the panel. keyPress sets the scroll step (dx, dy) or
 * recentres the view, and keyReleased clears the step.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import lakoo.MainIntro;

public class MovMap extends MovBase
{
	int xDIM;
	int yDIM;
	Dungeon dg;
	/**
	 * View centre in maze cells; cell (xOrg, yOrg) is drawn at panel pixel 32, since columns start
	 * at xOrg-8 and each is 4 pixels wide.
	 */
	int xOrg;
	int yOrg;
	/**
	 * Cells added to xOrg/yOrg on every dispatch, so the view keeps scrolling while a key is held;
	 * nothing clamps the result.
	 */
	int dx;
	int dy;
	boolean bEnlightened = false;

	MovMap(Dungeon jdInstance)
	{
		super(jdInstance.App);
		this.dg = jdInstance;
	}

	void prepare(Graphics g, int _x, int _y, int _w, int _h) {
		this._x = _x;
		this._y = _y;
		this._w = _w;
		this._h = _h;
		g.setColor(0);
		g.fillRect(_x, _y, _w, _h);
		// Positions use 64 units per cell, so >>6 gives the cell and >>4 gives 4-pixel map
		// coordinates.
		this.xOrg = (this.dg.hero.xLoc >> 6);
		this.yOrg = (this.dg.hero.yLoc >> 6);
		this.dy = (this.dx = 0);
		syncAnimation(10);
	}

	void fulldraw(Graphics g, boolean bEnlightened)
	{
		g.setColor(0);
		g.fillRect(this._x, this._y, this._w + 1, this._h + 1);
		// 18x18 cells around (xOrg, yOrg), 4 pixels per cell
		int oy = this.yOrg - 8; for (int y = this._y; oy < this.yOrg + 10; y += 4) {
			// Rows outside the 60x60 maze are skipped, but oy still advances so the later rows
			// stay aligned.
			if ((oy >= 0) && (oy < 60)) {
				int ox = this.xOrg - 8; for (int x = this._x; ox < this.xOrg + 10; x += 4) {
					if ((ox >= 0) && (ox < 60)) {
						int key = Maze.getMaze(ox, oy);
						// Only cells whose low two bits are 3 are drawn, and only if bit 0x40 is
						// set or the floor is enlightened.
						if (((key & 0x3) == 3) && ((bEnlightened) || ((key & 0x40) > 0))) {
							g.setColor(3684686);
							g.fillRect(x, y, 4, 4);
							g.setColor(12303567);
							// Each side that borders a non-floor cell gets an edge line.
							if (isWall(ox - 1, oy)) g.drawLine(x, y, x, y + 3);
							if (isWall(ox, oy - 1)) g.drawLine(x, y, x + 3, y);
							if (isWall(ox + 1, oy)) g.drawLine(x + 3, y, x + 3, y + 3);
							if (isWall(ox, oy + 1)) g.drawLine(x, y + 3, x + 3, y + 3);
						}
					}
					// ox advances even for skipped columns, so x stays in step with it.
					ox++;
				}
			}
			oy++;
		}
	}

	/**
	 * Returns false whenever MainIntro._a1() is true, which suppresses all edge lines.
	 */
	boolean isWall(int ox, int oy) {
		if (MainIntro._a1())
			return false;
		return (Maze.getMaze(ox, oy) & 0x3) != 3;
	}

	void drawBuilding(Graphics g, boolean bEnlightened)
	{
		if (MainIntro._a0()) return;
		// The floor number cycles 1,2,3 by nFloor; for example nFloor 4 gives 2. nFloor 14 is
		// checked first and shows only building 0.
		int floor = this.dg.nFloor % 3 + 1;

		if (this.dg.nFloor == 14) {
			// Low byte times 2 gives the map x, and >>7 gives y; subtracting xOrg*4 and adding 32
			// shifts the point relative to the view.
			int x = (this.dg.map.building[0] & 0xFF) * 2 + 32 - this.xOrg * 4;
			int y = (this.dg.map.building[0] >> 7) + 32 - this.yOrg * 4;
			g.setColor(this.rgbBuilding[0]);
			if ((x >= 0) && (x < this._w) && (y >= 0) && (y < this._h))
				g.fillRect(x + this._x, y + this._y, 3, 3);
			else
				drawEdgeLine(g, x, y);
		}
		else if (floor == 2) {
			// Floor 2 shows buildings 0 and 1, skipping zero entries. Floor 3 shows 0 and 2
			// unconditionally, and floor 1 shows 1 and 2.
			for (int i = 0; i < 2; i++) {
				if (this.dg.map.building[i] != 0) {
					int x = (this.dg.map.building[i] & 0xFF) * 2 + 32 - this.xOrg * 4;
					int y = (this.dg.map.building[i] >> 7) + 32 - this.yOrg * 4;
					g.setColor(this.rgbBuilding[i]);
					if ((x >= 0) && (x < this._w) && (y >= 0) && (y < this._h))
						g.fillRect(x + this._x, y + this._y, 3, 3);
					else
						drawEdgeLine(g, x, y);
				}
			}
		} else if (floor == 3) {
			int x = (this.dg.map.building[0] & 0xFF) * 2 + 32 - this.xOrg * 4;
			int y = (this.dg.map.building[0] >> 7) + 32 - this.yOrg * 4;
			g.setColor(this.rgbBuilding[0]);
			if ((x >= 0) && (x < this._w) && (y >= 0) && (y < this._h))
				g.fillRect(x + this._x, y + this._y, 3, 3);
			else
				drawEdgeLine(g, x, y);
			x = (this.dg.map.building[2] & 0xFF) * 2 + 32 - this.xOrg * 4;
			y = (this.dg.map.building[2] >> 7) + 32 - this.yOrg * 4;
			g.setColor(this.rgbBuilding[2]);
			if ((x >= 0) && (x < this._w) && (y >= 0) && (y < this._h))
				g.fillRect(x + this._x, y + this._y, 3, 3);
			else
				drawEdgeLine(g, x, y);
		} else {
			for (int i = 1; i < 3; i++) {
				if (this.dg.map.building[i] != 0) {
					int x = (this.dg.map.building[i] & 0xFF) * 2 + 32 - this.xOrg * 4;
					int y = (this.dg.map.building[i] >> 7) + 32 - this.yOrg * 4;
					g.setColor(this.rgbBuilding[i]);
					if ((x >= 0) && (x < this._w) && (y >= 0) && (y < this._h))
						g.fillRect(x + this._x, y + this._y, 3, 3);
					else
						drawEdgeLine(g, x, y);
				}
			}
		}
	}

	/**
	 * Fill colour for each building index.
	 */
	int[] rgbBuilding = { 16711935, 255, 65280 };

	void drawMOB(Graphics g)
	{
		for (int i = 0; i < this.dg.cmd.objArray.length; i++)
			if (this.dg.cmd.objArray[i] != null) {
				int x = (this.dg.cmd.objArray[i].xLoc >> 4) + 32 - this.xOrg * 4;
				int y = (this.dg.cmd.objArray[i].yLoc >> 4) + 32 - this.yOrg * 4;
				// Objects outside the view get no edge line. The bound uses _w-1 so the 3-pixel
				// outline stays inside; the hero is skipped because dispatch draws it.
				if ((x < 0) || (x >= this._w - 1) || (y < 0) || (y >= this._h - 1) || (this.dg.cmd.objArray[i] == this.dg.hero))
					continue;
				g.setColor(16711680);
				g.drawRect(x + this._x, y + this._y, 2, 2);
			}
	}

	boolean dispatch(Graphics g)
	{
		int t = getRealTime() / 10;

		this.xOrg += this.dx;
		this.yOrg += this.dy;

		// Enlightenment is a per-floor trigger id, 450 plus the floor.
		fulldraw(g, this.dg.isTriggered(450 + this.dg.nFloor));
		drawBuilding(g, this.dg.isTriggered(450 + this.dg.nFloor));

		if (this.dg.isOnBelt(203))
			drawMOB(g);
		// Colour cycles with time, one period every 100 ticks of t.
		g.setColor(png.getRGB(t % 100, 16767232, 0));
		int x = (this.dg.hero.xLoc >> 4) + 32 - this.xOrg * 4;
		int y = (this.dg.hero.yLoc >> 4) + 32 - this.yOrg * 4;
		if ((x >= 0) && (x < this._w) && (y >= 0) && (y < this._h))
			g.fillRect(x + this._x, y + this._y, 2, 2);
		else
			drawEdgeLine(g, x, y);
		this.dg.png.drawClipImage(g, this.dg.imgArrow, this._x + this._w / 2 - 4, this._y - 6, 0, 0, 9, 5);

		this.dg.png.drawClipImage(g, this.dg.imgArrow, this._x + this._w / 2 - 4, this._y + this._h + 2, 0, 4, 9,
			5);

		this.dg.png.drawClipImage(g, this.dg.imgArrow, this._x - 6, this._y + this._h / 2 - 4, 0, 0, 5, 9);

		this.dg.png.drawClipImage(g, this.dg.imgArrow, this._x + this._w + 2, this._y + this._h / 2 - 4, 4, 0, 5,
			9);

		return false;
	}

	/**
	 * Draws a line from panel point (36,36) toward an off-view point, clipped at the panel edge.
	 * For example, x1=-36 and y1=36 give dx=72 and dy=0, which is horizontal, so the line runs
	 * from (0,36) to (36,36).
	 */
	void drawEdgeLine(Graphics g, int x1, int y1)
	{
		if (MainIntro._a1())
			return;
		int ex = 0;
		int ey = 0;
		int dx = 36 - x1;
		int dy = 36 - y1;
		// The dominant axis picks which edge to clip against and avoids dividing by the smaller
		// delta.
		if (Math.abs(dx) > Math.abs(dy)) {
			ey = dy * 36 / dx;
			if (x1 <= 0) {
				ex = 0;
				ey = 36 - ey;
			}
			if (x1 >= this._w) {
				ex = this._w;
				ey = 36 + ey;
			}
		} else {
			ex = dx * 36 / dy;
			if (y1 <= 0) {
				ey = 0;
				ex = 36 - ex;
			}
			if (y1 >= this._h) {
				ey = this._h - 1;
				ex = 36 + ex;
			}
		}
		g.drawLine(ex + this._x, ey + this._y, this._x + 36, this._y + 36);
	}

	void keyPress(MainBase base, int keyCode) {
		if (MainIntro._a1()) {
			return;
		}
		System.out.println(new StringBuffer().append("MovMap.keyPress -------------> keyCode=")
				.append(keyCode).append(" base.nScene=").append(base.nScene).toString());

		// Only one axis is set per press; the other keeps its value until release.
		switch (keyCode) {
			case Canvas.UP:
			case Canvas.KEY_NUM2:
				this.dy = -1;
				break;

			case Canvas.RIGHT:
			case Canvas.KEY_NUM6:
				this.dx = 1;
				break;

			case Canvas.DOWN:
			case Canvas.KEY_NUM8:
				this.dy = 1;
				break;

			case Canvas.GAME_D:
			case Canvas.GAME_B:
				base.nScene = 999;
				break;

			case Canvas.FIRE:
			case Canvas.GAME_C:
				this.xOrg = (this.dg.hero.xLoc >> 6);
				this.yOrg = (this.dg.hero.yLoc >> 6);
				break;

			case Canvas.LEFT:
			case Canvas.KEY_NUM4:
				this.dx = -1;
				break;
		}
	}

	void keyReleased(MainBase base, int keyCode) {
		// Any release stops scrolling on both axes.
		this.dy = (this.dx = 0);
	}
}
