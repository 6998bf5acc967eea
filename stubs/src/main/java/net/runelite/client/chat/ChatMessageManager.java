// Stand-in for the Squire client: shows a queued message in the chat box, a line in the client's actions.
package net.runelite.client.chat;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;

@Singleton
public class ChatMessageManager
{
    private final Client client;

    @Inject
    public ChatMessageManager(Client client)
    {
        this.client = client;
    }

    /**
     * Shown at once here, unlike RuneLite, which keeps it queued until the client thread shows it.
     */
    public void queue(QueuedMessage message)
    {
        client.act("chat box", message.getType() + " " + message.getRuneLiteFormattedMessage());
    }
}
