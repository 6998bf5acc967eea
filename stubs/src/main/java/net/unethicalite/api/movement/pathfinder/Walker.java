// Stand-in for the Squire client: no pathfinding; a path is the start and the target's south-west tile, and
// walking along it is a line in the client's actions.
package net.unethicalite.api.movement.pathfinder;

import java.util.List;
import java.util.Map;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Walker
{
    public static List<WorldPoint> calculateTilePath(List<WorldPoint> start, WorldArea target, CollisionMap collisionMap)
    {
        // The collision map is ignored, and an empty start list throws, since no path is searched.
        return List.of(start.get(0), target.southWest());
    }

    /**
     * The transports are ignored, and the walk always reports success.
     */
    public static boolean walkAlong(List<WorldPoint> path, Map<?, ?> transports)
    {
        Static.getClient().act("walker", "walk along " + path);
        return true;
    }
}
