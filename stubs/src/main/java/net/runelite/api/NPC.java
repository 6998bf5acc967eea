// Stand-in for the game client: an NPC, plain state; interacting appends a line to the client's actions.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPC extends Actor
{
    public boolean dead;

    public NPC(String name, WorldPoint location)
    {
        super(name, location);
    }

    public boolean isDead()
    {
        return dead;
    }

    public void interact(String action)
    {
        Static.getClient().act(getName(), action);
    }
}
