// Stand-in for the game client: the dialog options that are used.
package net.runelite.api;

public enum DialogOption
{
    PLAIN_CONTINUE,
    CHAT_OPTION_ONE
}
