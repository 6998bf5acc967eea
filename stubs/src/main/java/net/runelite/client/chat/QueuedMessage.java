// Stand-in for the Squire client: a chat message waiting to be shown.
package net.runelite.client.chat;

import net.runelite.api.ChatMessageType;

/**
 * Keeps only the type and the formatted text, while RuneLite's message also carries a plain value,
 * a name and a sender.
 */
public class QueuedMessage
{
    private final ChatMessageType type;
    private final String runeLiteFormattedMessage;

    private QueuedMessage(ChatMessageType type, String runeLiteFormattedMessage)
    {
        this.type = type;
        this.runeLiteFormattedMessage = runeLiteFormattedMessage;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    public ChatMessageType getType()
    {
        return type;
    }

    public String getRuneLiteFormattedMessage()
    {
        return runeLiteFormattedMessage;
    }

    public static class Builder
    {
        private ChatMessageType type;
        private String runeLiteFormattedMessage;

        public Builder type(ChatMessageType type)
        {
            this.type = type;
            return this;
        }

        public Builder runeLiteFormattedMessage(String runeLiteFormattedMessage)
        {
            this.runeLiteFormattedMessage = runeLiteFormattedMessage;
            return this;
        }

        public QueuedMessage build()
        {
            return new QueuedMessage(type, runeLiteFormattedMessage);
        }
    }
}
