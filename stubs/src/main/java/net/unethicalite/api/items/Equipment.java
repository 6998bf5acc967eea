// Stand-in for the Squire client: queries over the worn items.
package net.unethicalite.api.items;

import java.util.Arrays;

import net.unethicalite.client.Static;

public class Equipment
{
    public static boolean contains(int... ids)
    {
        return Static.getClient().equipment.stream().anyMatch(it -> Arrays.stream(ids).anyMatch(id -> id == it.getId()));
    }
}
