// Stand-in for the game client that the Squire client drives: the game is plain state on this object, queries
// filter it, and every action appends a line "target: action" to actions and changes nothing else.
package net.runelite.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

/**
 * A class with settable public fields, where RuneLite's Client is an interface.
 */
public class Client
{
    public final List<String> actions = new ArrayList<>();
    public GameState gameState = GameState.LOGGED_IN;
    public Player localPlayer;
    public int[] mapRegions = {};
    public boolean instanced;
    public boolean inCutscene;
    public boolean dialogOpen;
    public boolean bankOpen;
    public boolean insideHouse;
    public boolean autocasting;
    public boolean specEnabled;
    public boolean runEnabled;
    public int prayerPoints;
    public int hitpoints;
    public int specEnergy;
    public int runEnergy;
    public final List<NPC> npcs = new ArrayList<>();
    public final List<TileObject> objects = new ArrayList<>();
    public final List<TileItem> groundItems = new ArrayList<>();
    public final List<Item> inventory = new ArrayList<>();
    public final List<Item> equipment = new ArrayList<>();
    public final List<Item> bank = new ArrayList<>();
    public final List<Widget> widgets = new ArrayList<>();
    public final Map<Integer, Integer> varbits = new HashMap<>();
    public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
    public final Map<Integer, Map<Integer, Integer>> enums = new HashMap<>();
    public final Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
    public final Set<Locatable> unreachable = new HashSet<>();

    public void act(String target, String action)
    {
        actions.add(target + ": " + action);
    }

    public <T extends Locatable> T nearest(List<T> all, Predicate<? super T> filter)
    {
        WorldPoint here = localPlayer.getWorldLocation();
        return all.stream().filter(filter).min(Comparator.comparingInt((T it) -> it.getWorldLocation().distanceTo(here))).orElse(null);
    }

    public void forcedLogoutWildy()
    {
    }

    public int[] getMapRegions()
    {
        return mapRegions;
    }

    public Player getLocalPlayer()
    {
        return localPlayer;
    }

    public GameState getGameState()
    {
        return gameState;
    }

    public boolean isInInstancedRegion()
    {
        return instanced;
    }

    public int getVarbitValue(int varbit)
    {
        return varbits.getOrDefault(varbit, 0);
    }

    public Widget getWidget(int id)
    {
        return widgets.stream().filter(it -> it.getId() == id).findFirst().orElse(null);
    }

    public Widget getWidget(WidgetInfo info)
    {
        return getWidget(info.getId());
    }

    public EnumComposition getEnum(int id)
    {
        Map<Integer, Integer> values = enums.getOrDefault(id, Map.of());
        return key -> values.getOrDefault(key, -1);
    }

    /**
     * An id that matches no inventory, equipment or bank item gets the name "null", unlike
     * RuneLite, which reads any item's definition from the game cache.
     */
    public ItemComposition getItemDefinition(int id)
    {
        String name = Stream.of(inventory, equipment, bank).flatMap(List::stream).filter(it -> it.getId() == id)
                .map(Item::getName).findFirst().orElse("null");
        return () -> name;
    }
}
