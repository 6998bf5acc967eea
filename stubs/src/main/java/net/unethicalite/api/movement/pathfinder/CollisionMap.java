// Stand-in for the Squire client: the map of blocked tiles a path is found on.
package net.unethicalite.api.movement.pathfinder;

public interface CollisionMap
{
}
