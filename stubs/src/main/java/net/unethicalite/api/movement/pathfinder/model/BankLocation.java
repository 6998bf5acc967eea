// Stand-in for the Squire client: some common banks, and the one nearest the player.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public enum BankLocation
{
    CANIFIS_BANK(new WorldPoint(3512, 3480, 0)),
    VARROCK_WEST_BANK(new WorldPoint(3185, 3436, 0)),
    FEROX_ENCLAVE_BANK(new WorldPoint(3130, 3631, 0));

    private final WorldPoint point;

    BankLocation(WorldPoint point)
    {
        this.point = point;
    }

    public static BankLocation getNearestCommon()
    {
        WorldPoint here = Static.getClient().getLocalPlayer().getWorldLocation();
        return Arrays.stream(values()).min(Comparator.comparingInt(it -> it.point.distanceTo(here))).orElseThrow();
    }
}
