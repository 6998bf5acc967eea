// Stand-in for the Squire client: queries over the inventory, one item a slot, 28 slots.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory
{
    private static List<Item> items()
    {
        return Static.getClient().inventory;
    }

    private static Predicate<Item> ofIds(int... ids)
    {
        return it -> Arrays.stream(ids).anyMatch(id -> id == it.getId());
    }

    public static Item getFirst(Predicate<Item> filter)
    {
        return items().stream().filter(filter).findFirst().orElse(null);
    }

    public static Item getFirst(int... ids)
    {
        return getFirst(ofIds(ids));
    }

    public static boolean contains(Predicate<Item> filter)
    {
        return getFirst(filter) != null;
    }

    public static int getCount(int... ids)
    {
        return (int) items().stream().filter(ofIds(ids)).count();
    }

    public static int getFreeSlots()
    {
        return 28 - items().size();
    }

    public static boolean isFull()
    {
        return getFreeSlots() <= 0;
    }

    public static void dropAll(Predicate<Item> filter)
    {
        items().stream().filter(filter).forEach(it -> it.interact("Drop"));
    }

    public static void interact(String action, int id)
    {
        Item item = getFirst(id);
        if (item != null)
        {
            item.interact(action);
        }
    }
}
