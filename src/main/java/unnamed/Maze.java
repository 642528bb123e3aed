/*
 * Holds a shared 60 x 60 grid of cell values, where any read outside it gives 0, plus three
 * building positions.
 */
package unnamed;

class Maze
{
	static int[] cells = new int[60 * 60];
	int[] building = new int[3];

	static int getMaze(int x, int y)
	{
		if ((x < 0) || (x >= 60) || (y < 0) || (y >= 60))
			return 0;
		return cells[y * 60 + x];
	}
}
