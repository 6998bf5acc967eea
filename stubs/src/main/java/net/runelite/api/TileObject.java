// Stand-in for the game client: an object on a tile, with its actions; interacting appends a line to the client's actions.
package net.runelite.api;

import java.util.Arrays;
import java.util.List;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObject implements Locatable
{
    private final String name;
    private final WorldPoint location;
    private final List<String> actions;

    public TileObject(String name, WorldPoint location, String... actions)
    {
        this.name = name;
        this.location = location;
        this.actions = Arrays.asList(actions);
    }

    public String getName()
    {
        return name;
    }

    @Override
    public WorldPoint getWorldLocation()
    {
        return location;
    }

    public int distanceTo(WorldPoint point)
    {
        return location.distanceTo(point);
    }

    public boolean hasAction(String... names)
    {
        return Arrays.stream(names).anyMatch(actions::contains);
    }

    public void interact(String... names)
    {
        Static.getClient().act(name, String.join("/", names));
    }
}
