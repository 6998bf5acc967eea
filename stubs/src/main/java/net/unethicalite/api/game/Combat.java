// Stand-in for the Squire client: the player's hit points and special attack.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Combat
{
    public static int getCurrentHealth()
    {
        return Static.getClient().hitpoints;
    }

    public static int getSpecEnergy()
    {
        return Static.getClient().specEnergy;
    }

    public static boolean isSpecEnabled()
    {
        return Static.getClient().specEnabled;
    }

    public static void toggleSpec()
    {
        Static.getClient().act("combat", "toggle spec");
    }
}
