/*
 * Runs each task in the game state it handles and checks the actions a tick records or the plug-in
 * state left behind. It covers prayers, the imbued heart, digging into mounds, the tunnel dialog,
 * brother and tunnel fights, specs, Iban's blast, travel, the house, restoring and banking.
 */
package gg.normetro.barrows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import barrows.task.Brother;

import java.util.List;
import java.util.Map;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;

class TasksTest extends SceneTest
{
    /**
     * This is the dialog action the tunnel entrance answer records.
     */
    static final String DIALOG = "dialog: [PLAIN_CONTINUE, CHAT_OPTION_ONE]";

    @Test
    void praysAgainstTheAttackerAndTurnsPrayersOffWithNobodyEngaged()
    {
        set("karilOffensive", OffensivePrayer.EAGLE_EYE);
        set("ahrimOffensive", OffensivePrayer.MYSTIC_MIGHT);
        set("defaultOffensive", OffensivePrayer.PIETY);
        set("tunnelOffensive", OffensivePrayer.AUGURY);
        // The chosen offensive prayer comes first and the protection prayer second.
        assertEquals("prayers: flick [EAGLE_EYE, PROTECT_FROM_MISSILES]", prayersAgainst("Karil the Tainted"));
        assertEquals("prayers: flick [MYSTIC_MIGHT, PROTECT_FROM_MAGIC]", prayersAgainst("Ahrim the Blighted"));
        assertEquals("prayers: flick [PIETY, PROTECT_FROM_MELEE]", prayersAgainst("Torag the Corrupted"));
        assertEquals("prayers: flick [AUGURY, PROTECT_FROM_MELEE]", prayersAgainst("Bloodworm"));

        client.npcs.clear();
        // With nobody engaged and no prayer active, there is nothing to turn off.
        assertFalse(tick().contains("prayers: disable all"));
        client.activePrayers.add(Prayer.PROTECT_FROM_MELEE);
        assertTrue(tick().contains("prayers: disable all"));
    }

    private String prayersAgainst(String name)
    {
        client.npcs.clear();
        attacker(name);
        // The prayer flick is the first action of the tick.
        return tick().get(0);
    }

    @Test
    void usesTheImbuedHeartInBarrowsOffCooldown()
    {
        carry(20724, "Imbued heart");
        // Outside Barrows, the heart is not used.
        assertFalse(acted(tick(), "Imbued heart"));
        at(TUNNELS);
        client.varbits.put(5361, 1);
        // A nonzero varbit 5361 holds the heart back. At 0 it is used.
        assertFalse(acted(tick(), "Imbued heart"));
        client.varbits.put(5361, 0);
        assertTrue(acted(tick(), "Imbued heart"));
    }

    @Test
    void walksToTheCurrentBrothersMoundThenDigsAndQueuesHim()
    {
        WorldPoint mound = Brother.DHAROK.getSpawnPoint();
        carry(952, "Spade");
        at(new WorldPoint(mound.x() - 5, mound.y(), 0));
        // Standing five tiles west of Dharok's mound, the player only walks to it.
        assertEquals(List.of("movement: set destination " + mound), tick());

        at(mound);
        assertTrue(acted(tick(), "Spade"));
        assertEquals(Brother.DHAROK, plugin.getQueuedBrother());
        // Digging queues Dharok and moves the current brother on to Guthan.
        assertEquals(Brother.GUTHAN, plugin.getCurrentBrother());
    }

    @Test
    void answersTheTunnelDialogWithFiveDone()
    {
        at(new WorldPoint(3557, 9703, 3));
        client.dialogOpen = true;
        plugin.setQueuedBrother(Brother.VERAC);
        kill(Brother.AHRIM, Brother.DHAROK, Brother.GUTHAN, Brother.KARIL);
        // With four killed the dialog goes unanswered and Verac stays the target.
        assertFalse(tick().contains(DIALOG));
        assertSame(Brother.VERAC, plugin.getTargetBrother());

        kill(Brother.TORAG);
        assertTrue(tick().contains(DIALOG));
    }

    @Test
    void fightsTheQueuedBrotherInHisGearAndForgetsHimOnceDespawned()
    {
        at(TUNNELS);
        set("mageGear", setup(-1, -1, -1, 4675));
        NPC dharok = attacker("Dharok the Wretched");
        List<String> lines = tick();
        // Dharok is not Ahrim or Karil, so the mage setup is worn before attacking.
        assertTrue(lines.contains("gear: swap to [-1, -1, -1, 4675]"));
        assertTrue(acted(lines, "Dharok the Wretched"));
        assertSame(dharok, plugin.getNpc());

        post(new NpcDespawned(new NPC("Skeleton", TUNNELS)));
        // Another NPC despawning leaves the tracked brother in place.
        assertSame(dharok, plugin.getNpc());
        post(new NpcDespawned(dharok));
        assertNull(plugin.getNpc());
    }

    @Test
    void specsOnlyWithTheEnergyTheSpecWeaponNeeds()
    {
        at(TUNNELS);
        plugin.setQueuedBrother(Brother.KARIL);
        attacker("Karil the Tainted");
        set("specOnKaril", true);
        // Enum 906 gives 500 for weapon 11785, and the energy needed is a tenth of that, 50.
        client.enums.put(906, Map.of(11785, 500));
        client.specEnergy = 100;
        assertFalse(tick().contains("gear: swap to [-1, -1, -1, 11785]"));

        set("karilSpecGear", setup(-1, -1, -1, 11785));
        client.specEnergy = 49;
        // 49 energy is below the 50 needed, so no swap.
        assertFalse(tick().contains("gear: swap to [-1, -1, -1, 11785]"));
        client.specEnergy = 50;
        assertTrue(tick().contains("gear: swap to [-1, -1, -1, 11785]"));
        client.equipment.add(new Item(11785, "Armadyl crossbow"));
        // Once the weapon is worn, the spec is toggled on.
        assertTrue(tick().contains("combat: toggle spec"));
    }

    @Test
    void setsUpIbansBlastWithTheStaffWornUnlessAutocast()
    {
        at(TUNNELS);
        attacker("Dharok the Wretched");
        client.equipment.add(new Item(1409, "Iban's staff"));
        client.levels.put(Skill.MAGIC, 50);
        client.widgets.add(new Widget(38862874, 0));
        client.widgets.add(new Widget(13172737, 0));
        List<String> lines = tick();
        assertTrue(lines.contains("widget 593:26: [1, 57, -1, 38862874]"));
        // With the staff worn and no autocast set, the tick clicks both widgets to set up the
        // blast.
        assertTrue(lines.contains("widget 201:1: [1, 57, 47, 13172737]"));

        client.autocasting = true;
        // Once autocasting, it attacks directly.
        assertTrue(acted(tick(), "Dharok the Wretched"));
    }

    @Test
    void fightsTunnelMonstersInTunnelGearWhileTheyAreWorthThePotential()
    {
        at(TUNNELS);
        set("tunnelGear", setup(-1, -1, -1, 4587));
        attacker("Skeleton");
        List<String> lines = tick();
        assertTrue(lines.contains("gear: swap to [-1, -1, -1, 4587]"));
        assertTrue(acted(lines, "Skeleton"));
        // the task sleeps two ticks after an attack
        assertTrue(tick().isEmpty() && tick().isEmpty());

        client.varbits.put(463, 870);
        // Varbit 870 reaches the 870 goal, so a Skeleton (77) is no longer worth fighting.
        assertFalse(acted(tick(), "Skeleton"));
    }

    @Test
    void travelsToBarrowsWithSuppliesRunningOnTheWay()
    {
        set("bankForFood", false);
        set("bankForPrayer", false);
        client.runEnergy = 50;
        // At 50 energy, run is toggled on before walking to the Barrows tile.
        assertEquals(List.of("movement: toggle run", "movement: walk to " + new WorldPoint(3563, 3313, 0)), tick());
    }

    @Test
    void goesToTheHouseAfterTheRun()
    {
        at(TUNNELS);
        set("useHouse", true);
        kill(Brother.values());
        plugin.setActive(true);
        // Without the teleport item, no house teleport happens.
        assertFalse(tick().contains("house: teleport"));
        carry(8013, "Teleport to house");
        assertTrue(tick().contains("house: teleport"));
    }

    @Test
    void restoresMidTripAtTheHousePool()
    {
        set("restoreMidTrip", true);
        at(TUNNELS);
        client.prayerPoints = 0;
        assertTrue(tick().contains("house: teleport"));

        // inside the house, away from Barrows
        at(new WorldPoint(1950, 5700, 0));
        client.insideHouse = true;
        plugin.setActive(true);
        assertTrue(tick().contains("pool: drink"));
        // Drinking from the pool ends the run as active.
        assertFalse(plugin.isActive());
    }

    @Test
    void leavesTheSurfaceForTheHouseWithFiveDoneAndAtLeast25PrayerToRestore()
    {
        set("restoreMidTrip", true);
        at(new WorldPoint(3565, 3290, 0));
        kill(Brother.AHRIM, Brother.DHAROK, Brother.GUTHAN, Brother.KARIL, Brother.TORAG);
        client.levels.put(Skill.PRAYER, 70);
        client.prayerPoints = 46;
        // At level 70, 46 points is only 24 missing, one short of 25.
        assertFalse(tick().contains("house: teleport"));
        client.prayerPoints = 45;
        assertTrue(tick().contains("house: teleport"));
    }

    @Test
    void banksWithTheSelectedLoadoutOnceSuppliesRunOutAndStopsWhenTheBankLacksIt()
    {
        set("bankLoadout", new ConfigStorageBox<>(new BankLoadout(new InventorySetup(385))));
        client.bankOpen = true;
        client.bank.add(new Item(385, "Shark"));
        assertTrue(tick().contains("bank: withdraw [385]"));
        // After the withdrawal, the chest is not yet ready.
        assertFalse(plugin.isChestReady());

        client.bank.clear();
        assertTrue(tick().contains("bank: withdraw [385]"));
        // The bank lacks the loadout, so the plug-in stops and its overlays are gone.
        assertTrue(get(OverlayManager.class).getOverlays().isEmpty());
    }
}
