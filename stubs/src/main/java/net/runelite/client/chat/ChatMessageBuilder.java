// Stand-in for the Squire client: builds a chat message, a colour tag before each coloured part.
package net.runelite.client.chat;

public class ChatMessageBuilder
{
    private final StringBuilder message = new StringBuilder();

    public ChatMessageBuilder append(ChatColorType type)
    {
        message.append("<col").append(type).append('>');
        return this;
    }

    public ChatMessageBuilder append(String text)
    {
        message.append(text);
        return this;
    }

    public String build()
    {
        return message.toString();
    }
}
