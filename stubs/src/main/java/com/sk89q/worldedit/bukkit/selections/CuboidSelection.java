// Stand-in for WorldEdit's box-shaped selection between two corner blocks.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Only the world, the two corners and contains are kept here, where WorldEdit's selection also
 * offers sizes such as getArea and getWidth.
 */
public class CuboidSelection implements Selection {

    private final World world;
    private final Location min;
    private final Location max;

    public CuboidSelection(World world, Location corner1, Location corner2) {
        this.world = world;
        min = new Location(world, Math.min(corner1.getX(), corner2.getX()), Math.min(corner1.getY(), corner2.getY()), Math.min(corner1.getZ(), corner2.getZ()));
        max = new Location(world, Math.max(corner1.getX(), corner2.getX()), Math.max(corner1.getY(), corner2.getY()), Math.max(corner1.getZ(), corner2.getZ()));
    }

    public World getWorld() {
        return world;
    }

    public Location getMinimumPoint() {
        return min;
    }

    public Location getMaximumPoint() {
        return max;
    }

    /** In the same world and in a block of the box, both corners included. */
    public boolean contains(Location location) {
        return location.getWorld() == world
                && within(location.getX(), min.getX(), max.getX())
                && within(location.getY(), min.getY(), max.getY())
                && within(location.getZ(), min.getZ(), max.getZ());
    }

    private static boolean within(double coordinate, double low, double high) {
        double block = Math.floor(coordinate);
        return block >= low && block <= high;
    }
}
