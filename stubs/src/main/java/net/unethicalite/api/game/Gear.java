// Stand-in for the Squire client: whether a set of items is worn, and swapping to it.
package net.unethicalite.api.game;

import java.util.Arrays;

import net.unethicalite.api.items.Equipment;
import net.unethicalite.client.Static;

public class Gear
{
    public static boolean isEquipped(int[] ids)
    {
        return Arrays.stream(ids).allMatch(id -> id == -1 || Equipment.contains(id));
    }

    public static void swapTo(int[] ids)
    {
        Static.getClient().act("gear", "swap to " + Arrays.toString(ids));
    }
}
