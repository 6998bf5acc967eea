/*
 * Checks the plug-in's numeric rules against the tracker, the gear provider and the banking tick.
 * It sets varbits, settings and bank contents, then reads the computed result or the actions a
 * tick recorded.
 */
package gg.normetro.barrows;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import barrows.task.BarrowsCombatTracker;
import barrows.task.BarrowsGearProvider;
import barrows.task.Brother;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import org.junit.jupiter.api.Test;

class RulesTest extends SceneTest
{
    @Test
    void potentialLessTheTargetBrotherUntilSixAreDone()
    {
        BarrowsCombatTracker tracker = get(BarrowsCombatTracker.class);
        client.varbits.put(463, 500);
        // The default target of 87 gives 870, and 870 - 500 leaves 370.
        assertEquals(370, tracker.getPotentialReward());
        plugin.setQueuedBrother(Brother.KARIL);
        plugin.commitTargetBrother();
        // Committing Karil as the target takes his reward value of 98 off the potential and adds
        // 2, giving 274.
        assertEquals(370 - 98 + 2, tracker.getPotentialReward());
        kill(Brother.values());
        // Once all six varbits are set, the target brother is no longer subtracted.
        assertEquals(370, tracker.getPotentialReward());
    }

    @Test
    void monsterListAboveAtAndBelowTheThresholds()
    {
        BarrowsCombatTracker tracker = get(BarrowsCombatTracker.class);
        // At 80 every monster is listed, in enum order.
        assertEquals(List.of("Bloodworm", "Skeleton", "Giant crypt rat", "Giant crypt spider"), tracker.getMonsterNames(81));
        assertEquals(List.of("Crypt rat", "Bloodworm", "Crypt spider", "Giant crypt rat", "Skeleton", "Giant crypt spider"),
                tracker.getMonsterNames(80));
        // 42 is just below the Crypt rat's 43, the lowest threshold, so the list is empty.
        assertEquals(List.of(), tracker.getMonsterNames(42));
    }

    @Test
    void banksForMissingItemsCountingDuplicatesAndSkippingEmptySlots()
    {
        client.bankOpen = true;
        client.bank.add(new Item(385, "Shark"));
        client.bank.add(new Item(385, "Shark"));
        carry(385, "Shark");
        set("bankLoadout", loadout(385, 385));
        // The loadout asks for two sharks while one is carried, and the withdrawal still lists 385
        // twice.
        assertTrue(tick().contains("bank: withdraw [385, 385]"));

        set("bankLoadout", loadout(-1, 385));
        // The -1 slot is skipped, leaving one shark needed, which is carried, so nothing is
        // banked. The chest is still not ready.
        assertFalse(acted(tick(), "bank"));
        assertFalse(plugin.isChestReady());

        set("bankLoadout", new ConfigStorageBox<>());
        assertFalse(acted(tick(), "bank"));
        // An empty loadout needs nothing, so the chest counts as ready.
        assertTrue(plugin.isChestReady());
    }

    private static ConfigStorageBox<BankLoadout> loadout(int... ids)
    {
        return new ConfigStorageBox<>(new BankLoadout(new InventorySetup(ids)));
    }

    @Test
    void gearSetupsForEachBrother()
    {
        BarrowsGearProvider gear = get(BarrowsGearProvider.class);
        // With no setup stored, the gear is an empty array.
        assertArrayEquals(new int[0], gear.getBrotherGear(Brother.AHRIM));
        set("ahrimGear", setup(1));
        set("karilGear", setup(2));
        set("mageGear", setup(3));
        set("ahrimSpecGear", setup(4));
        set("karilSpecGear", setup(5));
        assertArrayEquals(new int[]{1}, gear.getBrotherGear(Brother.AHRIM));
        assertArrayEquals(new int[]{2}, gear.getBrotherGear(Brother.KARIL));
        assertArrayEquals(new int[]{3}, gear.getBrotherGear(Brother.TORAG));
        assertArrayEquals(new int[]{4}, gear.getBrotherSpecGear(Brother.AHRIM));
        assertArrayEquals(new int[]{5}, gear.getBrotherSpecGear(Brother.KARIL));
        // Guthan has no spec setup, so he gets an empty array.
        assertArrayEquals(new int[0], gear.getBrotherSpecGear(Brother.GUTHAN));
    }
}
