// Stand-in for the Squire client: the client that the static game API reads and acts on.
package net.unethicalite.client;

import net.runelite.api.Client;
import net.unethicalite.api.movement.pathfinder.CollisionMap;
import net.unethicalite.api.movement.pathfinder.GlobalCollisionMap;
import net.unethicalite.api.movement.pathfinder.LocalCollisionMap;

public class Static
{
    private static final GlobalCollisionMap GLOBAL_COLLISION_MAP = new GlobalCollisionMap();
    private static Client client;

    public static Client getClient()
    {
        return client;
    }

    public static void setClient(Client client)
    {
        Static.client = client;
    }

    public static CollisionMap getGlobalCollisionMap()
    {
        return GLOBAL_COLLISION_MAP;
    }

    public static CollisionMap getGlobalWithLocalCollisions()
    {
        return new LocalCollisionMap(GLOBAL_COLLISION_MAP, true);
    }
}
