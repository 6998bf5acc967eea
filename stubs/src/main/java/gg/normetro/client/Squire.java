// Stand-in for the Squire client: loads a plug-in into a child injector of the client's, starts and stops it.
// main is the start: a stand-in client with the player logged in, the plug-in named by the first argument loaded
// and started, some ticks, each tick's actions printed, the plug-in stopped.
package gg.normetro.client;

import com.google.inject.Guice;

import gg.normetro.client.plugins.SquirePlugin;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.rs.api.RSClient;
import net.unethicalite.client.Static;

public class Squire
{
    private static SquirePlugin running;

    public static <T extends SquirePlugin> T start(Class<T> type, RSClient client) throws ReflectiveOperationException
    {
        Static.setClient(client);
        T plugin = type.getDeclaredConstructor().newInstance();
        Guice.createInjector(binder ->
        {
            binder.bind(Client.class).toInstance(client);
            binder.bind(RSClient.class).toInstance(client);
        }).createChildInjector(binder -> binder.bind(type).toInstance(plugin), plugin);
        running = plugin;
        plugin.start();
        return plugin;
    }

    public static void stop()
    {
        if (running != null)
        {
            running.stop();
            running = null;
        }
    }

    public static void main(String[] args) throws ReflectiveOperationException
    {
        RSClient client = new RSClient();
        client.localPlayer = new Player("Squire", new WorldPoint(3222, 3218, 0));
        SquirePlugin plugin = start(Class.forName(args[0]).asSubclass(SquirePlugin.class), client);
        for (int tick = 1; tick <= 5; tick++)
        {
            int seen = client.actions.size();
            plugin.tick();
            System.out.println("Tick " + tick + ": " + client.actions.subList(seen, client.actions.size()));
        }
        stop();
        System.exit(0);
    }
}
