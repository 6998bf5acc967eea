// Stand-in for the Squire client: the world's collision map with the loaded scene's collisions on top.
package net.unethicalite.api.movement.pathfinder;

public class LocalCollisionMap implements CollisionMap
{
    /**
     * Both arguments are ignored, so this map holds no collisions.
     */
    public LocalCollisionMap(GlobalCollisionMap global, boolean blockDoors)
    {
    }
}
