// Stand-in for the Squire client: the bank. Opening it clicks the nearest reachable object with a Bank action.
package net.unethicalite.api.items;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.client.Static;

public class Bank
{
    public static boolean isOpen()
    {
        return Static.getClient().bankOpen;
    }

    public static boolean open()
    {
        if (isOpen())
        {
            return true;
        }
        TileObject booth = TileObjects.getNearest(it -> it.hasAction("Bank") && Reachable.isInteractable(it));
        if (booth == null)
        {
            return false;
        }
        booth.interact("Bank");
        return true;
    }

    public static void depositInventory()
    {
        Static.getClient().act("bank", "deposit inventory");
    }
}
