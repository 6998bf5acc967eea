// Stand-in for the game client: the protection and offensive prayers.
package net.runelite.api;

public enum Prayer
{
    PROTECT_FROM_MAGIC,
    PROTECT_FROM_MISSILES,
    PROTECT_FROM_MELEE,
    EAGLE_EYE,
    MYSTIC_MIGHT,
    PIETY,
    RIGOUR,
    AUGURY
}
