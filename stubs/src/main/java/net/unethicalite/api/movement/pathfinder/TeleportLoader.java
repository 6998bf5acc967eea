// Stand-in for the Squire client: the player can teleport into the house with a house tablet in the inventory;
// the teleport is a line in the client's actions.
package net.unethicalite.api.movement.pathfinder;

import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class TeleportLoader
{
    private static final int HOUSE_TABLET = 8013;

    public static boolean canEnterHouse()
    {
        return Inventory.getFirst(HOUSE_TABLET) != null;
    }

    public static void enterHouse()
    {
        Static.getClient().act("house", "teleport");
    }
}
