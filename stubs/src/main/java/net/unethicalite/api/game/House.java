// Stand-in for the Squire client: the player-owned house and its pool, which restores hit points, prayer, special
// attack and run energy.
package net.unethicalite.api.game;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class House
{
    public static boolean isInside()
    {
        return Static.getClient().insideHouse;
    }

    public static boolean isPoolDrinkUseful()
    {
        Client client = Static.getClient();
        return client.hitpoints < Skills.getLevel(Skill.HITPOINTS) || client.prayerPoints < Skills.getLevel(Skill.PRAYER)
                || client.specEnergy < 100 || client.runEnergy < 100;
    }

    public static boolean drinkFromPool()
    {
        Static.getClient().act("pool", "drink");
        return true;
    }
}
