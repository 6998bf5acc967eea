// Stand-in for the Squire client: the item containers the game has sent, the inventory once logged in.
package net.unethicalite.client.managers;

import java.util.List;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class InventoryManager
{
    public static Map<Integer, List<Item>> getCachedContainers()
    {
        Client client = Static.getClient();
        return client.getGameState() == GameState.LOGGED_IN ? Map.of(InventoryID.INVENTORY.getId(), client.inventory) : Map.of();
    }
}
