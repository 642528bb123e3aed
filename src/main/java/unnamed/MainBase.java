/*
 * Drives the game loop on a Canvas. The constructor loads the dungeon, builds the MovMap view on
 * it and starts a thread. That thread repaints every nFrameTime ms until nScene becomes 999, then
 * ends the MIDlet. Key events go to the map.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class MainBase extends Canvas implements Runnable
{
	MIDlet midlet;
	Dungeon dg;
	MovMap map;
	int nScene;
	int nFrameTime = 100;
	long lStartTime = System.currentTimeMillis();
	boolean bPrepared;

	public MainBase(MIDlet midlet) throws IOException
	{
		this.midlet = midlet;
		this.dg = new Dungeon(this);
		this.map = new MovMap(this.dg);
		new Thread(this).start();
	}

	public void run()
	{
		while (this.nScene != 999) {
			repaint();
			serviceRepaints();
			try {
				Thread.sleep(this.nFrameTime);
			} catch (InterruptedException e) {
			}
		}
		this.midlet.notifyDestroyed();
	}

	protected void paint(Graphics g)
	{
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (!this.bPrepared) {
			// This runs only on the first paint and centres a 72 x 72 view; a 240 x 320 screen
			// gives a top-left of (84, 124).
			this.map.prepare(g, (getWidth() - 72) / 2, (getHeight() - 72) / 2, 72, 72);
			this.bPrepared = true;
		}
		this.map.dispatch(g);
	}

	protected void keyPressed(int keyCode)
	{
		int action = getGameAction(keyCode);
		// The game action is sent when the key has one; otherwise the raw code goes through, so
		// digit keys still reach the map.
		this.map.keyPress(this, action != 0 ? action : keyCode);
	}

	protected void keyReleased(int keyCode)
	{
		this.map.keyReleased(this, keyCode);
	}
}
