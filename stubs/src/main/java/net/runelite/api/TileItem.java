// Stand-in for the game client: an item lying on a tile; interacting appends a line to the client's actions.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileItem implements Locatable
{
    private final int id;
    private final String name;
    private final WorldPoint location;

    public TileItem(int id, String name, WorldPoint location)
    {
        this.id = id;
        this.name = name;
        this.location = location;
    }

    public int getId()
    {
        return id;
    }

    @Override
    public WorldPoint getWorldLocation()
    {
        return location;
    }

    public void interact(String action)
    {
        Static.getClient().act(name, action);
    }
}
