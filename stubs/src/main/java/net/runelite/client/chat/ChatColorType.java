// Stand-in for the Squire client: the colours of a chat message's parts.
package net.runelite.client.chat;

public enum ChatColorType
{
    NORMAL,
    HIGHLIGHT
}
