// Stand-in for WorldEdit's selection of a region of blocks.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

public interface Selection {

    World getWorld();

    Location getMinimumPoint();

    Location getMaximumPoint();

    boolean contains(Location location);
}
