/*
 * Holds the base state for views on MainBase: the draw rectangle, the frame delay (fps 10 gives
 * 100 ms) and the milliseconds since start.
 */
package unnamed;

class MovBase
{
	MainBase App;
	int _x;
	int _y;
	int _w;
	int _h;

	MovBase(MainBase App)
	{
		this.App = App;
	}

	void syncAnimation(int fps)
	{
		this.App.nFrameTime = 1000 / fps;
	}

	int getRealTime()
	{
		return (int) (System.currentTimeMillis() - this.App.lStartTime);
	}
}
