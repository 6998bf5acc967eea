// Stand-in for the game client: posted at the start of every game tick.
package net.runelite.api.events;

public class GameTick
{
}
