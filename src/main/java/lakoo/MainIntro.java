/*
 * Starts the game as a MIDlet. The first startApp builds the MainBase canvas and shows it, and
 * later calls show that same canvas again. If loading fails, start is refused.
 */
package lakoo;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.MainBase;

public class MainIntro extends MIDlet
{
	MainBase base;

	protected void startApp() throws MIDletStateChangeException
	{
		// startApp can run again after a pause, so this check keeps a single canvas and a single
		// repaint thread.
		if (this.base == null) {
			try {
				this.base = new MainBase(this);
			} catch (IOException e) {
				// The IOException from loading the dungeon is wrapped here, so the platform sees a
				// failed start.
				throw new MIDletStateChangeException(e.toString());
			}
		}
		Display.getDisplay(this).setCurrent(this.base);
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}

	public static boolean _a0()
	{
		return false;
	}

	public static boolean _a1()
	{
		return false;
	}
}
