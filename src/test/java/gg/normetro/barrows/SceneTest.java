/*
 * Shared fixture for the plug-in tests. Each test starts the plug-in on a fresh client and stops
 * it afterwards. Helpers move the player, write settings, post events, run one tick, add attackers
 * and items, and mark brothers killed.
 */
package gg.normetro.barrows;

import barrows.task.Brother;
import gg.normetro.client.Squire;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.runelite.rs.api.RSClient;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/*
 * SquireBarrows loaded and started by the stand-in host, as the client does, on a stand-in client whose player
 * stands away from Barrows with full hit points and prayer.
 */
abstract class SceneTest
{
    /**
     * The tests use this tile as inside the Barrows tunnels.
     */
    static final WorldPoint TUNNELS = new WorldPoint(3551, 9690, 0);

    int logouts;
    final RSClient client = new RSClient()
    {
        @Override
        public void forcedLogoutWildy()
        {
            // Counts forced logouts, so a test can check that a tick caused none.
            logouts++;
        }
    };
    final Player player = new Player("Squire", null);
    SquireBarrows plugin;

    @BeforeEach
    void start() throws ReflectiveOperationException
    {
        client.localPlayer = player;
        client.hitpoints = 99;
        client.prayerPoints = 99;
        // This start tile is away from Barrows.
        at(new WorldPoint(3222, 3218, 0));
        plugin = Squire.start(SquireBarrows.class, client);
    }

    @AfterEach
    void stop()
    {
        Squire.stop();
    }

    void at(WorldPoint tile)
    {
        player.location = tile;
        // Region checks read the map regions, so they must follow the tile the player is moved to.
        client.mapRegions = new int[]{tile.getRegionID()};
    }

    <T> T get(Class<T> type)
    {
        return plugin.getInjector().getInstance(type);
    }

    void set(String key, Object value)
    {
        get(ConfigManager.class).setConfiguration("squirebarrows", key, value);
    }

    static ConfigStorageBox<EquipmentSetup> setup(int... ids)
    {
        return new ConfigStorageBox<>(new EquipmentSetup(ids));
    }

    void post(Object event)
    {
        get(EventBus.class).post(event);
    }

    List<String> tick()
    {
        // Only the actions added during this tick are returned, by slicing from the size before
        // it.
        int seen = client.actions.size();
        plugin.tick();
        return new ArrayList<>(client.actions.subList(seen, client.actions.size()));
    }

    static boolean acted(List<String> lines, String target)
    {
        // Action lines begin with their target and a colon, so a prefix match picks out that
        // target's actions.
        return lines.stream().anyMatch(line -> line.startsWith(target + ":"));
    }

    NPC attacker(String name)
    {
        NPC npc = new NPC(name, player.location);
        // Interacting with the player is what makes the NPC count as an attacker.
        npc.interacting = player;
        client.npcs.add(npc);
        return npc;
    }

    void carry(int id, String name)
    {
        client.inventory.add(new Item(id, name));
    }

    void kill(Brother... brothers)
    {
        for (Brother brother : brothers)
        {
            // A positive brother varbit marks him as killed this run.
            client.varbits.put(brother.getVarbitId(), 1);
        }
    }
}
