// Stand-in for the game client: the skills that are used.
package net.runelite.api;

public enum Skill
{
    HITPOINTS,
    PRAYER,
    MAGIC
}
