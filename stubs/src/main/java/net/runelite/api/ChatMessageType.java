// Stand-in for the game client: the chat message types that are used.
package net.runelite.api;

public enum ChatMessageType
{
    GAMEMESSAGE,
    ITEM_EXAMINE
}
