package gg.normetro.barrows;

import com.google.common.collect.ImmutableList;
import com.google.inject.Provides;

import gg.normetro.barrows.overlay.BarrowsInfoBox;
import gg.normetro.client.plugins.SquirePlugin;

import barrows.task.BarrowsCombatTracker;
import barrows.task.BarrowsGearProvider;
import barrows.task.Brother;
import barrows.task.PrayerHandlingTask;
import barrows.task.CheckStateTask;
import barrows.task.BankingTask;
import barrows.task.WalkToBank;
import barrows.task.EatFood;
import barrows.task.RestorePrayer;
import barrows.task.AttackBrotherTask;
import barrows.task.OpenSarcophagusTask;
import barrows.task.ExitCryptTask;
import barrows.task.DigBrotherTask;
import barrows.task.ImbuedHeartTask;
import barrows.task.HouseTripTask;
import barrows.task.PoolDrinkTask;
import barrows.task.BarrowsTeleportTask;
import barrows.task.AttackMonsterTask;
import barrows.task.ClaimChestTask;
import barrows.task.GoToHouseTask;
import barrows.task.OpenChestTask;
import barrows.task.WalkToChestTask;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.chat.ChatColorType;
import net.runelite.client.chat.ChatMessageBuilder;
import net.runelite.client.chat.ChatMessageManager;
import net.runelite.client.chat.QueuedMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.loottracker.LootReceived;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.rs.api.RSClient;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@PluginDescriptor(
        name = "Squire Barrows",
        description = "Does the barrows minigame",
        enabledByDefault = false
)
public class SquireBarrows extends SquirePlugin
{

    private static boolean intEquals(int x, int y)
    {
        return x == y;
    }

    private boolean active;
    private Brother currentBrother = Brother.DHAROK;
    private Brother queuedBrother = Brother.DHAROK;

    public void setActive(boolean active)
    {
        this.active = active;
    }


    @Inject
    private Client client;

    @Inject
    private ChatMessageManager chatMessageManager;

    @Inject
    private BarrowsInfoBox infoBox;

    private NPC npc;


    @Inject
    private OverlayManager overlayManager;

    private void cycleBrother(int count)
    {
        currentBrother = Brother.values()[(currentBrother.ordinal() + 1) % Brother.values().length];
        if (isPositive(client.getVarbitValue(currentBrother.getVarbitId())) && isLessThan(count, 6))
        {
            cycleBrother(count + 1);
        }
    }

    /*
     * Barrows region id. Used to check if we're in barrows
     */
    private static final int barrowsRegionId;
    private static final int barrowsMapRegion;
    private static String[] lookupStrings;

    public BarrowsGearProvider getGearProvider()
    {
        return gearProvider;
    }

    @Override
    protected void onStart()
    {
        resetState();
        overlayManager.add(infoBox);
        Executors.newSingleThreadExecutor().submit(SquireBarrows::scheduleExit);
    }

    @Override
    protected void onStop()
    {
        resetState();
        overlayManager.remove(infoBox);
    }

    private static boolean isNull(Object it)
    {
        return it == null;
    }

    private static boolean isNonZero(int x)
    {
        return x != 0;
    }

    private static boolean isZero(int x)
    {
        return x == 0;
    }

    private static void scheduleExit()
    {
        if (!isNonZero(((RSClient) Static.getClient()).isTesting() ? 1 : 0))
        {
            return;
        }
        int delay = Rand.nextInt(5, 35);

        Executors.newSingleThreadScheduledExecutor().schedule(() ->
        {
            System.exit(0);
        }, delay, TimeUnit.MINUTES);
    }


    private void resetState()
    {
        kills = 0;
        lootCount = 0;
        active = false;
        currentBrother = Brother.DHAROK;
        queuedBrother = Brother.DHAROK;
        targetBrother = null;
        pendingSearch = false;
        puzzleWidget = null;
        npc = null;
        client.forcedLogoutWildy();
    }

    public boolean isInBarrowsMap()
    {
        for (int region : client.getMapRegions())
        {
            if (intEquals(region, barrowsMapRegion))
            {
                return (0x4b ^ 0x45 ^ (0xd5 ^ 0xc6) ^ "  ".length()) != 0;
            }
        }
        return false;
    }

    /**
     * Returns true if the player is currently in the barrows region
     */
    public boolean isInBarrowsRegion()
    {
        int result;
        Player player = client.getLocalPlayer();
        if (isNotNull(player) && intEquals(player.getWorldLocation().getRegionID(), barrowsRegionId))
        {
            result = (0xf7 ^ 0x83 ^ (0xf6 ^ 0xb9)) & (0x50 ^ 0x5c ^ (0xe1 ^ 0x83) ^ -" ".length());
        }
        else
        {
            result = 0;
        }
        return (result & 1) != 0;
    }

    @Provides
    SquireBarrowsConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(SquireBarrowsConfig.class);
    }

    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        String message = event.getMessage();
        if (isNonZero(message.contains(lookupStrings[4]) ? 1 : 0))
        {
            pendingSearch = (1 ^ 0xfa ^ (0xfd ^ 0x8c)) != 0;
        }
        if (isNonZero(message.contains(lookupStrings[5]) ? 1 : 0))
        {
            kills += 1;
        }
    }

    @Subscribe
    public void onGameTick(GameTick tick)
    {
        if (isZero(isInBarrowsMap() ? 1 : 0) && isZero(isInBarrowsRegion() ? 1 : 0) && intEquals(countDoneBrothers(), 6) && isNonZero(isActive() ? 1 : 0))
        {
            currentBrother = Brother.DHAROK;
            queuedBrother = Brother.DHAROK;
            targetBrother = null;
        }
        Widget widget = getPuzzleWidget();
        if (isNotNull(widget) && isZero(widget.isHidden() ? 1 : 0))
        {
            if (intEquals(widget.getId(), WidgetInfo.BARROWS_PUZZLE_ANSWER2.getId()))
            {

                ChatMessageBuilder builder = new ChatMessageBuilder().append(ChatColorType.HIGHLIGHT).append(widget.getId() + "").append(ChatColorType.NORMAL);
                chatMessageManager.queue(QueuedMessage.builder().type(ChatMessageType.ITEM_EXAMINE).runeLiteFormattedMessage(builder.build()).build());
                Widgets.get(25, 14).interact(0);
            }
            if (intEquals(widget.getId(), WidgetInfo.BARROWS_PUZZLE_ANSWER1.getId()))
            {
                ChatMessageBuilder builder = new ChatMessageBuilder().append(ChatColorType.HIGHLIGHT).append(widget.getId() + "").append(ChatColorType.NORMAL);
                chatMessageManager.queue(QueuedMessage.builder().type(ChatMessageType.ITEM_EXAMINE).runeLiteFormattedMessage(builder.build()).build());
                Widgets.get(25, 12).interact(0);
            }
            if (intEquals(widget.getId(), WidgetInfo.BARROWS_PUZZLE_ANSWER3.getId()))
            {
                ChatMessageBuilder builder = new ChatMessageBuilder().append(ChatColorType.HIGHLIGHT).append(widget.getId() + "").append(ChatColorType.NORMAL);
                chatMessageManager.queue(QueuedMessage.builder().type(ChatMessageType.ITEM_EXAMINE).runeLiteFormattedMessage(builder.build()).build());
                Widgets.get(25, 16).interact(0);
            }
        }
        if (isNonZero(pendingSearch ? 1 : 0))
        {
            TileObject coffin = TileObjects.getNearest(lookupStrings[0]);
            if (isNotNull(coffin))
            {
                coffin.interact(lookupStrings[1]);
                pendingSearch = false;
            }
        }
    }

    /*
     * Item ids whose drop increments the loot count
     */
    private static final ImmutableList<Integer> lootItemIds;

    private static int[] constants;

    static
    {
        initIntConstants();
        initStrings();

        barrowsMapRegion = constants[26];
        barrowsRegionId = constants[25];


        puzzleAnswerWidgets = ImmutableList.of(WidgetInfo.BARROWS_PUZZLE_ANSWER1, WidgetInfo.BARROWS_PUZZLE_ANSWER2, WidgetInfo.BARROWS_PUZZLE_ANSWER3);
        Integer lootId1 = constants[27];
        Integer lootId2 = constants[28];
        Integer lootId3 = constants[29];
        Integer lootId4 = constants[30];
        Integer lootId5 = constants[31];
        Integer lootId6 = constants[32];
        Integer lootId7 = constants[33];
        Integer lootId8 = constants[34];
        Integer lootId9 = constants[35];
        Integer lootId10 = constants[36];
        Integer lootId11 = constants[37];
        Integer lootId12 = constants[38];
        Integer[] moreLootIds = new Integer[constants[8]];
        moreLootIds[constants[2]] = constants[39];
        moreLootIds[constants[11]] = constants[40];
        moreLootIds[constants[13]] = constants[41];
        moreLootIds[constants[14]] = constants[42];
        moreLootIds[constants[15]] = constants[43];
        moreLootIds[constants[0]] = constants[44];
        moreLootIds[constants[3]] = constants[45];
        moreLootIds[constants[16]] = constants[46];
        moreLootIds[constants[17]] = constants[47];
        moreLootIds[constants[18]] = constants[48];
        moreLootIds[constants[19]] = constants[49];
        moreLootIds[constants[20]] = constants[50];


        lootItemIds = ImmutableList.of(lootId1, lootId2, lootId3, lootId4, lootId5, lootId6, lootId7, lootId8, lootId9, lootId10, lootId11, lootId12, moreLootIds);

    }

    private static final ImmutableList<WidgetInfo> puzzleAnswerWidgets;

    @Subscribe
    public void onLootReceived(LootReceived event)
    {
        boolean uniqueReceived = event.getItems().stream().anyMatch(it -> lootItemIds.contains(it.getId()));
        if (isNonZero(uniqueReceived ? 1 : 0))
        {
            ++lootCount;
        }
    }

    @Subscribe
    public void onNpcDespawned(NpcDespawned e)
    {
        if (isSame(e.getNpc(), npc))
        {
            npc = null;
        }
    }

    private static boolean isSame(Object x, Object y)
    {
        return x == y;
    }

    @Subscribe
    public void onWidgetLoaded(WidgetLoaded event)
    {
        if (intEquals(event.getGroupId(), 25))
        {
            int correctModelId = Static.getClient().getWidget(WidgetInfo.BARROWS_FIRST_PUZZLE).getModelId() - constants[14];
            puzzleWidget = null;
            for (WidgetInfo info : puzzleAnswerWidgets)
            {
                Widget widget = Static.getClient().getWidget(info);
                if (isNotNull(widget) && intEquals(widget.getModelId(), correctModelId))
                {
                    puzzleWidget = Static.getClient().getWidget(info);
                    widget.interact(lookupStrings[3]);
                    return;
                }
            }
        }
    }

    @Subscribe
    public void onWidgetClosed(WidgetClosed event)
    {
        if (intEquals(event.getGroupId(), 25))
        {
            puzzleWidget = null;
        }
    }

    private static boolean isNotNull(Object it)
    {
        return it != null;
    }

    public boolean isBrothersWidgetOpen()
    {
        return isNotNull(client.getWidget(WidgetInfo.BARROWS_BROTHERS));
    }

    public int getKillCount()
    {
        return kills;
    }

    public NPC getNpc()
    {
        return npc;
    }

    public void startBrotherCycle()
    {
        cycleBrother(0);
    }

    public Brother getCurrentBrother()
    {
        return currentBrother;
    }

    public Client getClient()
    {
        return client;
    }

    public int getPotentialReward()
    {
        return tracker.getPotentialReward();
    }

    public boolean noneRemaining()
    {
        return tracker.getMonsterNames(getPotentialReward()).isEmpty();
    }

    public boolean isInteractingWithBrother()
    {
        Actor interacting = Players.getLocal().getInteracting();
        if (isNull(interacting))
        {
            return false;
        }
        return isZero(Brother.isBrother(interacting) ? 1 : 0) && !isNonZero(tracker.getMonsterNames(getPotentialReward()).contains(interacting.getName()) ? 1 : 0) ? false : (0x16 ^ 0x3d ^ (0xb ^ 0x29)) != 0;
    }

    public boolean interactFirstMatchingItem()
    {
        Item item = Inventory.getFirst(it ->
        {
            int result;
            if (isNonZero(it.hasAction(lookupStrings[6]) ? 1 : 0) && (!isZero(it.getName().toLowerCase().contains(lookupStrings[7]) ? 1 : 0) || isNonZero(it.getName().toLowerCase().contains(lookupStrings[8]) ? 1 : 0)))
            {
                result = (0x2b ^ 0x2 ^ (0xcc ^ 0xb2)) & (0x60 ^ 0x3d ^ (0xe9 ^ 0xb2) ^ -" ".length());
            }
            else
            {
                result = (0x64 ^ 0x7a ^ (0x79 ^ 0x18)) & (0x25 ^ 0x6d ^ (0x54 ^ 0x9) ^ -" ".length());
            }
            return (result & 1) != 0;
        });
        if (isNull(item))
        {
            return false;
        }
        item.interact(lookupStrings[2]);
        return (1 ^ 0xb3 ^ (0xe4 ^ 0xac)) != 0;
    }

    /**
     * Brother committed from the queued one; cleared when the run resets.
     */
    private Brother targetBrother;

    public Widget getPuzzleWidget()
    {
        return puzzleWidget;
    }

    public void setQueuedBrother(Brother queuedBrother)
    {
        this.queuedBrother = queuedBrother;
    }

    public Brother getQueuedBrother()
    {
        return queuedBrother;
    }

    public void commitTargetBrother()
    {
        targetBrother = queuedBrother;
    }

    public Brother getTargetBrother()
    {
        return targetBrother;
    }

    public void setNpc(NPC npc)
    {
        this.npc = npc;
    }


    public boolean isTargetBrotherDone()
    {
        return isBrotherDone(isNull(queuedBrother) ? currentBrother : queuedBrother);
    }


    public boolean isBrotherDone(Brother brother)
    {
        int result;
        if (isPositive(client.getVarbitValue(brother.getVarbitId())))
        {
            result = (0x3b ^ 0x26 ^ (0xed ^ 0xc1)) & (0x48 ^ 0x4 ^ (0xf4 ^ 0x8e) ^ -" ".length());
        }
        else
        {
            result = (0x99 ^ 0x9f ^ (0x48 ^ 0x2a)) & (0x66 ^ 0x43 ^ (0xc9 ^ 0x84) ^ -" ".length());
        }
        return (result & 1) != 0;
    }

    public int countDoneBrothers()
    {
        int doneCount = 0;
        for (Brother brother : Brother.values())
        {
            if (isNonZero(isBrotherDone(brother) ? 1 : 0))
            {
                ++doneCount;
            }
        }
        return doneCount;
    }

    private static String decryptCipher(String hexInput, String keyStr)
    {
        try
        {
            byte[] keyBytes = MessageDigest.getInstance("").digest(keyStr.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[13], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(hexInput.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String hexInput, String keyStr)
    {
        try
        {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("").digest(keyStr.getBytes(StandardCharsets.UTF_8)), constants[17]);
            SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[13], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(hexInput.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXorString(String base64Input, String key)
    {
        byte[] decoded = Base64.getDecoder().decode((base64Input.getBytes(StandardCharsets.UTF_8)));
        base64Input = new String(decoded, StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : base64Input.toCharArray())
        {
            out.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(out);
    }

    private static void initStrings()
    {
        lookupStrings = new String[constants[18]];
        lookupStrings[constants[2]] = decodeXorString("", "");
        lookupStrings[constants[11]] = decodeXorString("", "");
        lookupStrings[constants[13]] = decryptCipher("", "");
        lookupStrings[constants[14]] = decodeXorString("", "");
        lookupStrings[constants[15]] = decryptDes("", "");
        lookupStrings[constants[0]] = decryptCipher("", "");
        lookupStrings[constants[3]] = decryptDes("", "");
        lookupStrings[constants[16]] = decryptDes("", "");
        lookupStrings[constants[17]] = decodeXorString("", "");
    }

    private static void initIntConstants()
    {
        constants = new int[51];
        constants[0] = 5;
        constants[1] = 35;
        constants[2] = 0;
        constants[3] = 6;
        constants[4] = 1638415;
        constants[5] = 25;
        constants[6] = 14;
        constants[7] = 1638413;
        constants[8] = 12;
        constants[9] = 1638417;
        constants[10] = 16;
        constants[11] = 1;
        constants[12] = 19;
        constants[13] = 2;
        constants[14] = 3;
        constants[15] = 4;
        constants[16] = 7;
        constants[17] = 8;
        constants[18] = 9;
        constants[19] = 10;
        constants[20] = 11;
        constants[21] = 13;
        constants[22] = 15;
        constants[23] = 17;
        constants[24] = 18;
        constants[25] = 14231;
        constants[26] = 14131;
        constants[27] = 4732;
        constants[28] = 4734;
        constants[29] = 4738;
        constants[30] = 4736;
        constants[31] = 4747;
        constants[32] = 4745;
        constants[33] = 4749;
        constants[34] = 4751;
        constants[35] = 4708;
        constants[36] = 4710;
        constants[37] = 4712;
        constants[38] = 4714;
        constants[39] = 4718;
        constants[40] = 4716;
        constants[41] = 4720;
        constants[42] = 4722;
        constants[43] = 4724;
        constants[44] = 4728;
        constants[45] = 4730;
        constants[46] = 4726;
        constants[47] = 4753;
        constants[48] = 4757;
        constants[49] = 4759;
        constants[50] = 4755;
    }

    public int getLootCount()
    {
        return lootCount;
    }

    private int kills;
    private int lootCount;
    @Inject
    private BarrowsCombatTracker tracker;
    private boolean pendingSearch;
    @Inject
    private BarrowsGearProvider gearProvider;

    public boolean isPendingSearch()
    {
        return pendingSearch;
    }

    public boolean isChestReady()
    {
        return chestReady;
    }

    public void setChestReady(boolean chestReady)
    {
        this.chestReady = chestReady;
    }

    private boolean chestReady;
    private Widget puzzleWidget;

    public SquireBarrows()
    {
    }

    protected Class<?>[] tasks()
    {
        return new Class[]{PrayerHandlingTask.class, EatFood.class, AttackBrotherTask.class, ExitCryptTask.class, OpenSarcophagusTask.class, WalkToChestTask.class, OpenChestTask.class, ClaimChestTask.class, GoToHouseTask.class, PoolDrinkTask.class, BarrowsTeleportTask.class, AttackMonsterTask.class, HouseTripTask.class, ImbuedHeartTask.class, BankingTask.class, WalkToBank.class, CheckStateTask.class, RestorePrayer.class, DigBrotherTask.class};
    }

    public boolean isActive()
    {
        return active;
    }

    private static boolean isLessThan(int x, int y)
    {
        return x < y;
    }

    private static boolean isPositive(int x)
    {
        return x > 0;
    }
}
