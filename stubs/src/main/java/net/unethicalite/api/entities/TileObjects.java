// Stand-in for the Squire client: queries over the client's tile objects.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObjects
{
    public static TileObject getNearest(Predicate<TileObject> filter)
    {
        Client client = Static.getClient();
        return client.nearest(client.objects, filter);
    }

    public static TileObject getNearest(String... names)
    {
        return getNearest(it -> Arrays.asList(names).contains(it.getName()));
    }

    public static TileObject getFirstSurrounding(WorldPoint point, int distance, String... names)
    {
        return Static.getClient().objects.stream()
                .filter(it -> it.distanceTo(point) <= distance && Arrays.asList(names).contains(it.getName()))
                .findFirst().orElse(null);
    }
}
