/*
 * Holds the creature array. Dungeon fills it with the hero and monsters and leaves the spare slots
 * null.
 */
package unnamed;

class Cmd
{
	Mob[] objArray;
}
