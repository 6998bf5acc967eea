// Stand-in for the game client: a player or an NPC, plain state.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

/**
 * A class with public state fields, where RuneLite's Actor is an interface.
 */
public abstract class Actor implements Locatable
{
    private final String name;
    public WorldPoint location;
    public Actor interacting;
    public int healthRatio = -1;

    protected Actor(String name, WorldPoint location)
    {
        this.name = name;
        this.location = location;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public WorldPoint getWorldLocation()
    {
        return location;
    }

    public Actor getInteracting()
    {
        return interacting;
    }

    public int getHealthRatio()
    {
        return healthRatio;
    }
}
