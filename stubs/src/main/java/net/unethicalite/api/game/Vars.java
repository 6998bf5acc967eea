// Stand-in for the Squire client: the game's varbits.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Vars
{
    public static int getBit(int id)
    {
        return Static.getClient().getVarbitValue(id);
    }
}
