// Stand-in for the game client: an item's definition.
package net.runelite.api;

public interface ItemComposition
{
    String getName();
}
