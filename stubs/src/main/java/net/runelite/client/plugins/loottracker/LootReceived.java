// Stand-in for the Squire client: loot that the player received.
package net.runelite.client.plugins.loottracker;

import java.util.Collection;

import net.runelite.api.Item;

public class LootReceived
{
    private final Collection<Item> items;

    public LootReceived(Collection<Item> items)
    {
        this.items = items;
    }

    public Collection<Item> getItems()
    {
        return items;
    }
}
