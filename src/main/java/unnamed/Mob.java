/*
 * Holds one creature's position in pixels; Dungeon puts each one at a tile centre, 64 per cell.
 */
package unnamed;

class Mob
{
	int xLoc;
	int yLoc;
}
