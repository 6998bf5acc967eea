// Stand-in for the Squire client: prayer points and the active prayers.
package net.unethicalite.api.widgets;

import java.util.List;

import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers
{
    public static int getPoints()
    {
        return Static.getClient().prayerPoints;
    }

    public static boolean anyActive()
    {
        return !Static.getClient().activePrayers.isEmpty();
    }

    public static void disableAll()
    {
        Static.getClient().act("prayers", "disable all");
    }

    public static void flick(List<Prayer> prayers)
    {
        Static.getClient().act("prayers", "flick " + prayers);
    }
}
