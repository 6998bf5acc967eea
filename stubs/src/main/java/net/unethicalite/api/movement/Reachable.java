// Stand-in for the Squire client: what the player can reach, all but what the client marks unreachable.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.unethicalite.client.Static;

public class Reachable
{
    public static boolean isInteractable(Locatable target)
    {
        return !Static.getClient().unreachable.contains(target);
    }
}
