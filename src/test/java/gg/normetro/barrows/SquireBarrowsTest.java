/*
 * Covers the plug-in as a whole. It checks task order on start, what stop resets, the info box
 * drawing and counting drops, the door puzzle, and how the brother cycle advances and resets as
 * varbits mark brothers killed.
 */
package gg.normetro.barrows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import barrows.task.Brother;
import gg.normetro.barrows.overlay.BarrowsInfoBox;
import gg.normetro.client.Squire;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.plugins.loottracker.LootReceived;
import net.runelite.client.ui.overlay.OverlayManager;
import org.junit.jupiter.api.Test;

class SquireBarrowsTest extends SceneTest
{
    static final String WALK_TO_BANK = "movement: walk to VARROCK_WEST_BANK";

    @Test
    void startRunsTheTasksByPriorityAndStopResetsAndRemovesTheInfoBox()
    {
        List<?> overlays = get(OverlayManager.class).getOverlays();
        // Starting adds the info box as the first overlay.
        assertTrue(overlays.get(0) instanceof BarrowsInfoBox);
        int loggedOut = logouts;
        // Checking State flags the empty inventory before Walking to Bank runs, in one tick
        assertEquals(List.of(WALK_TO_BANK), tick());
        // The first tick must not force a logout.
        assertEquals(loggedOut, logouts);

        plugin.setQueuedBrother(Brother.KARIL);
        // Stopping clears the overlays and puts the queued brother back to Dharok. Later ticks do
        // nothing because the plug-in is no longer running.
        Squire.stop();
        assertTrue(overlays.isEmpty());
        assertEquals(Brother.DHAROK, plugin.getQueuedBrother());
        assertTrue(tick().isEmpty());
    }

    @Test
    void aSettingChangesWhatATaskDoes()
    {
        set("useBank", false);
        assertFalse(tick().contains(WALK_TO_BANK));
    }

    @Test
    void infoBoxDrawsTheRunsFigures()
    {
        BarrowsInfoBox infoBox = get(BarrowsInfoBox.class);
        int[] before = draw(infoBox);
        // The box draws something even before any loot.
        assertTrue(Arrays.stream(before).anyMatch(pixel -> pixel != 0));
        post(new LootReceived(List.of(new Item(4718, "Dharok's greataxe"))));
        // A listed unique drop raises the loot count, which changes the drawn text.
        assertFalse(Arrays.equals(before, draw(infoBox)));
    }

    private static int[] draw(BarrowsInfoBox infoBox)
    {
        BufferedImage image = new BufferedImage(200, 50, BufferedImage.TYPE_INT_ARGB);
        infoBox.render(image.createGraphics());
        return ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
    }

    @Test
    void countsOnlyListedUniqueDrops()
    {
        // Coins and a Bolt rack are not counted. A brother's item such as Verac's helm is.
        post(new LootReceived(List.of(new Item(995, "Coins"), new Item(4740, "Bolt rack"))));
        assertEquals(0, plugin.getLootCount());
        post(new LootReceived(List.of(new Item(995, "Coins"), new Item(4753, "Verac's helm"))));
        assertEquals(1, plugin.getLootCount());
    }

    @Test
    void solvesTheDoorPuzzleWithTheModelThreeBelowTheFirstAndClicksTheChildBefore()
    {
        client.widgets.add(new Widget(WidgetInfo.BARROWS_FIRST_PUZZLE.getId(), 6731));
        client.widgets.add(new Widget(WidgetInfo.BARROWS_PUZZLE_ANSWER1.getId(), 6725));
        client.widgets.add(new Widget(WidgetInfo.BARROWS_PUZZLE_ANSWER2.getId(), 6728));
        // The first model is 6731, and three below it is 6728, the model of the second answer.
        client.widgets.add(new Widget(WidgetInfo.BARROWS_PUZZLE_ANSWER3.getId(), 6731));
        for (int child = 12; child <= 16; child += 2)
        {
            // Shifting the group 16 bits left and OR-ing the child packs group 25 and its child
            // into one widget id.
            client.widgets.add(new Widget(25 << 16 | child, 0));
        }
        int seen = client.actions.size();
        post(new WidgetLoaded(25));
        // Loading the puzzle makes child 15 the first action. The next tick clicks only child 14.
        assertTrue(client.actions.get(seen).startsWith("widget 25:15:"));
        List<String> lines = tick();
        assertTrue(lines.contains("widget 25:14: [0]"));
        assertFalse(acted(lines, "widget 25:12") || acted(lines, "widget 25:16"));

        post(new WidgetClosed(25));
        // After the puzzle closes, no widget is clicked.
        assertFalse(tick().stream().anyMatch(line -> line.startsWith("widget")));
    }

    @Test
    void anUnrelatedChatMessageCountsNoKillAndQueuesNoSearch()
    {
        // A message with no kill or chest text leaves both the kill count and the pending search
        // alone.
        post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Welcome to the game."));
        assertEquals(0, plugin.getKillCount());
        assertFalse(plugin.isPendingSearch());
    }

    @Test
    void resetsTheRunAfterLeavingWithSixDone()
    {
        plugin.setActive(true);
        plugin.setQueuedBrother(Brother.VERAC);
        plugin.startBrotherCycle();
        kill(Brother.AHRIM, Brother.DHAROK, Brother.GUTHAN, Brother.KARIL, Brother.TORAG);
        tick();
        // With five killed, Verac stays queued.
        assertEquals(Brother.VERAC, plugin.getQueuedBrother());

        kill(Brother.VERAC);
        tick();
        // The sixth kill makes the next tick reset the run, so both brothers go back to Dharok.
        assertEquals(Brother.DHAROK, plugin.getQueuedBrother());
        assertEquals(Brother.DHAROK, plugin.getCurrentBrother());
    }

    @Test
    void brotherCycleSkipsKilledBrothersAndStopsAfterSix()
    {
        kill(Brother.GUTHAN);
        plugin.startBrotherCycle();
        // Guthan is already killed, so the cycle passes over him to Karil.
        assertEquals(Brother.KARIL, plugin.getCurrentBrother());

        kill(Brother.AHRIM, Brother.DHAROK, Brother.KARIL, Brother.TORAG, Brother.VERAC);
        plugin.startBrotherCycle();
        // With all six killed, the cycle stops after six steps, here on Torag.
        assertEquals(Brother.TORAG, plugin.getCurrentBrother());
    }
}
