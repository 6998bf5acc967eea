// Stand-in for the game client: a tile of the world.
package net.runelite.api.coords;

/**
 * Read through the record accessors x(), y() and plane(), not RuneLite's getX(), getY() and
 * getPlane().
 */
public record WorldPoint(int x, int y, int plane)
{
    public int getRegionID()
    {
        return (x >> 6) << 8 | y >> 6;
    }

    public int distanceTo(WorldPoint other)
    {
        return other.plane != plane ? Integer.MAX_VALUE : distanceTo2D(other);
    }

    public int distanceTo2D(WorldPoint other)
    {
        return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
    }

    public WorldArea toWorldArea()
    {
        return new WorldArea(this, 1, 1);
    }
}
