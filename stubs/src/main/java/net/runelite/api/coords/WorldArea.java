// Stand-in for the game client: a rectangle of tiles from its south-west tile.
package net.runelite.api.coords;

public record WorldArea(WorldPoint southWest, int width, int height)
{
}
