package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

class Dungeon
{
	MainBase App;
	Mob hero;
	int nFloor;
	Maze map = new Maze();
	Cmd cmd = new Cmd();
	png png = new png();
	Image imgArrow;
	String[] events;
	String[] belt;

	/**
	 * Loads /dungeon.txt: nFloor, the triggered event ids, the item ids on the belt, then the maze
	 * rows from y 0 ('#' wall, ',' unseen floor, '.' seen floor; on seen floor 'H' the hero,
	 * 'M' a monster, '0' '1' '2' the buildings).
	 */
	Dungeon(MainBase App) throws IOException
	{
		this.App = App;
		this.imgArrow = Image.createImage("/arrow.png");
		InputStream in = getClass().getResourceAsStream("/dungeon.txt");
		StringBuffer text = new StringBuffer();
		for (int c = in.read(); c >= 0; c = in.read())
			text.append((char) c);
		in.close();
		String[] lines = split(text.toString(), '\n');
		this.nFloor = Integer.parseInt(lines[0]);
		this.events = split(lines[1], ' ');
		this.belt = split(lines[2], ' ');
		// At most one creature a character; the slots left over stay null.
		this.cmd.objArray = new Mob[text.length()];
		int n = 0;
		for (int y = 0; y + 3 < lines.length; y++) {
			for (int x = 0; x < lines[y + 3].length(); x++) {
				int kind = "#,.HM012".indexOf(lines[y + 3].charAt(x));
				Maze.cells[y * 60 + x] = (kind < 1) ? 0 : ((kind == 1) ? 3 : 0x43);
				if ((kind == 3) || (kind == 4)) {
					Mob mob = new Mob();
					mob.xLoc = x * 64 + 32;
					mob.yLoc = y * 64 + 32;
					this.cmd.objArray[n++] = mob;
					if (kind == 3)
						this.hero = mob;
				} else if (kind >= 5)
					this.map.building[kind - 5] = (x * 2) | (y * 2 << 8);
			}
		}
	}

	static String[] split(String text, char separator)
	{
		int n = 1;
		for (int i = text.indexOf(separator); i >= 0; i = text.indexOf(separator, i + 1))
			n++;
		String[] parts = new String[n];
		for (int i = 0, start = 0; i < n; i++) {
			int end = text.indexOf(separator, start);
			parts[i] = text.substring(start, (end < 0) ? text.length() : end).trim();
			start = end + 1;
		}
		return parts;
	}

	static boolean contains(String[] ids, int id)
	{
		String wanted = String.valueOf(id);
		for (int i = 0; i < ids.length; i++)
			if (ids[i].equals(wanted))
				return true;
		return false;
	}

	boolean isTriggered(int id)
	{
		return contains(this.events, id);
	}

	boolean isOnBelt(int item)
	{
		return contains(this.belt, item);
	}
}
