// Stand-in for the game client: a player, plain state.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor
{
    public boolean moving;

    public Player(String name, WorldPoint location)
    {
        super(name, location);
    }

    public boolean isMoving()
    {
        return moving;
    }
}
