// Stand-in for the Squire client: queries over the items lying on the ground.
package net.unethicalite.api.entities;

import java.util.Arrays;

import net.runelite.api.Client;
import net.runelite.api.TileItem;
import net.unethicalite.client.Static;

public class TileItems
{
    public static TileItem getNearest(int... ids)
    {
        Client client = Static.getClient();
        return client.nearest(client.groundItems, it -> Arrays.stream(ids).anyMatch(id -> id == it.getId()));
    }
}
