// Stand-in for the game client: a cache enum, keys to int values.
package net.runelite.api;

public interface EnumComposition
{
    int getIntValue(int key);
}
