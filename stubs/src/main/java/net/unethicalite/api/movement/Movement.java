// Stand-in for the Squire client: running and walking, each walk a line in the client's actions; no pathfinding.
package net.unethicalite.api.movement;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.Static;

public class Movement
{
    public static boolean isRunEnabled()
    {
        return Static.getClient().runEnabled;
    }

    public static int getRunEnergy()
    {
        return Static.getClient().runEnergy;
    }

    public static void toggleRun()
    {
        Static.getClient().act("movement", "toggle run");
    }

    public static boolean shouldWalk()
    {
        Player local = Static.getClient().getLocalPlayer();
        return local != null && !local.isMoving();
    }

    public static void walkTo(WorldPoint destination)
    {
        Static.getClient().act("movement", "walk to " + destination);
    }

    public static void walkTo(BankLocation bank)
    {
        Static.getClient().act("movement", "walk to " + bank);
    }

    public static void setDestination(WorldPoint destination)
    {
        Static.getClient().act("movement", "set destination " + destination);
    }
}
