/*
 * Tests the map view end to end. Each test changes dungeon state, keys or the view origin, then
 * checks sampled pixels and map fields against what dungeon.txt and the drawing produce.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet headless for each test and reads the map's pixels from (_x, _y). */
public class MovMapTest
{
	/**
	 * This is the seen-floor colour; tests use it to tell floor from black walls, unseen cells and
	 * markers.
	 */
	static final int FLOOR = 0x38394E;
	MainBase base;

	@Before
	public void start() throws Exception
	{
		Object old = current();
		Headless.main(new String[] { "--appclassloader", "system", "lakoo.MainIntro" });
		// Waits up to 100 x 50 ms = 5 s for a new MainBase to be shown, so a canvas left by the
		// previous test is never taken.
		for (int i = 0; (i < 100) && ((current() == old) || !(current() instanceof MainBase)); i++)
			Thread.sleep(50);
		this.base = (MainBase) current();
	}

	static Object current()
	{
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		return (midlet == null) ? null : Display.getDisplay(midlet).getCurrent();
	}

	int pixel(int x, int y)
	{
		Image img = Image.createImage(this.base.getWidth(), this.base.getHeight());
		// Every call paints a fresh image, so each sample shows the state changed just before it.
		this.base.paint(img.getGraphics());
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, this.base.map._x + x, this.base.map._y + y, 1, 1);
		// Drops the alpha byte so colours compare as plain 0xRRGGBB.
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void opensCentredOnTheHero()
	{
		int hero = pixel(34, 34);
		assertEquals((this.base.getWidth() - 72) / 2, this.base.map._x);
		assertEquals(72, this.base.map._h);
		assertEquals(2, this.base.map.xOrg);
		assertEquals(1, this.base.map.yOrg);
		// The hero pixel must have no blue part and must differ from floor.
		assertEquals(0, hero & 0xFF);
		assertNotEquals(FLOOR, hero);
	}

	@Test
	public void showsFloorWallsBuildingsMonstersHeroAndArrows() throws Exception
	{
		assertEquals(FLOOR, pixel(29, 33));
		assertNotEquals(FLOOR, pixel(28, 33));
		assertNotEquals(0, pixel(28, 33));
		assertEquals(0, pixel(49, 33));
		assertEquals(0xFF00FF, pixel(33, 37));
		assertEquals(0x0000FF, pixel(72, 33));
		assertEquals(0xFF0000, pixel(42, 34));
		assertEquals(0xFFFFFF, pixel(36, -6));
		assertEquals(0xFFFFFF, pixel(74, 36));
		int hero = pixel(34, 34);
		// After 300 ms the same pixel must change, which shows the hero is animated.
		Thread.sleep(300);
		assertNotEquals(hero, pixel(34, 34));
	}

	@Test
	public void revealedFloorShowsUnseenCells()
	{
		// Event 454 reveals unseen cell (49, 33) as floor; setting nFloor to 5 hides it again.
		this.base.dg.events = new String[] { "454" };
		assertEquals(FLOOR, pixel(49, 33));
		this.base.dg.nFloor = 5;
		assertEquals(0, pixel(49, 33));
	}

	@Test
	public void monstersShowOnlyWithItem203()
	{
		// With only item 202 on the belt, the monster's pixel must show plain floor.
		this.base.dg.belt = new String[] { "202" };
		assertEquals(FLOOR, pixel(42, 34));
	}

	@Test
	public void floorRulePicksTheBuildings()
	{
		// The visible buildings depend on nFloor: at 14 the magenta one shows and the blue one
		// does not; at 3 the magenta one is gone.
		this.base.dg.nFloor = 14;
		assertEquals(0xFF00FF, pixel(33, 37));
		assertEquals(0, pixel(72, 33));
		this.base.dg.nFloor = 3;
		assertEquals(FLOOR, pixel(33, 37));
	}

	@Test
	public void scrollsWhileAKeyIsHeldAndRecentres() throws Exception
	{
		// Holding LEFT for 350 ms must move xOrg below 1 from its start of 2, and xOrg must stay
		// put after release.
		this.base.keyPressed(this.base.getKeyCode(Canvas.LEFT));
		Thread.sleep(350);
		this.base.keyReleased(this.base.getKeyCode(Canvas.LEFT));
		int xOrg = this.base.map.xOrg;
		Thread.sleep(300);
		assertTrue(xOrg < 1);
		assertEquals(xOrg, this.base.map.xOrg);
		this.base.map.xOrg = 20;
		int hero = pixel(0, 36);
		assertNotEquals(0xFF00FF, hero);
		assertEquals(0, hero & 0xFF);
		// FIRE must bring xOrg back from 20 to 2, its starting value.
		this.base.keyPressed(this.base.getKeyCode(Canvas.FIRE));
		assertEquals(2, this.base.map.xOrg);
	}

	@Test
	public void closingEndsTheMidlet() throws Exception
	{
		MIDlet game = MIDletBridge.getCurrentMIDlet();
		// Key '3' must end the MIDlet; the loop waits up to 40 x 50 ms = 2 s for the current
		// MIDlet to change.
		this.base.keyPressed('3');
		for (int i = 0; (i < 40) && (MIDletBridge.getCurrentMIDlet() == game); i++)
			Thread.sleep(50);
		assertNotEquals(game, MIDletBridge.getCurrentMIDlet());
	}
}
