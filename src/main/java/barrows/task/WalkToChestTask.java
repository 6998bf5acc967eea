package barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.movement.pathfinder.CollisionMap;
import net.unethicalite.api.movement.pathfinder.GlobalCollisionMap;
import net.unethicalite.api.movement.pathfinder.LocalCollisionMap;
import net.unethicalite.api.movement.pathfinder.Walker;
import net.unethicalite.client.Static;

@TaskDesc(name = "Walking to chest", priority = 50, blocking = true)
public class WalkToChestTask extends Task
{
    private static final WorldPoint chestPoint;
    private static int[] constants;
    private static String[] strings;
    private static final List<WorldPoint> approachTiles;
    private final SquireBarrows plugin;

    // Fills the string table; entries 0 and 3 are DES-encoded, 1 and 2 XOR-encoded
    private static void initStrings() {
        strings = new String[constants[10]];
        strings[constants[0]] = decodeDes("", "");
        strings[constants[2]] = decodeXor("", "");
        strings[constants[3]] = decodeXor("", "");
        strings[constants[4]] = decodeDes("", "");
    }

    public boolean run() {
        if (isNonZero((this.plugin.isChestReady() ? 1 : 0))) {
            return WalkToChestTask.constants[0] != 0;
        }
        if (isZero((this.plugin.isInBarrowsRegion() ? 1 : 0))) {
            return WalkToChestTask.constants[0] != 0;
        }
        final String[] chestNames = new String[WalkToChestTask.constants[2]];
        chestNames[WalkToChestTask.constants[0]] = WalkToChestTask.strings[WalkToChestTask.constants[0]];
        final TileObject chest = TileObjects.getFirstSurrounding(WalkToChestTask.chestPoint, WalkToChestTask.constants[1], chestNames);
        if (isNull(chest)) {
            return WalkToChestTask.constants[0] != 0;
        }
        final String[] nearestNames = new String[WalkToChestTask.constants[2]];
        nearestNames[WalkToChestTask.constants[0]] = WalkToChestTask.strings[WalkToChestTask.constants[2]];
        final TileObject nearest = TileObjects.getNearest(nearestNames);
        if (isNonZero((nearest != null ? 1 : 0)) && isNonZero((Reachable.isInteractable(nearest) ? 1 : 0))) {
            return WalkToChestTask.constants[0] != 0;
        }
        final Player local = Players.getLocal();
        if (isNonZero((local.getInteracting() != null ? 1 : 0)) && isNonZero((this.plugin.isInteractingWithBrother() ? 1 : 0)) && isZero((this.plugin.noneRemaining() ? 1 : 0))) {
            return WalkToChestTask.constants[0] != 0;
        }
        if (isNonZero((Reachable.isInteractable(chest) ? 1 : 0))) {
            return WalkToChestTask.constants[0] != 0;
        }
        if (isNonZero((WalkToChestTask.approachTiles.contains(local.getWorldLocation()) ? 1 : 0))) {
            final TileObject nearest2 = TileObjects.getNearest(tileObject -> {
                final String[] actions = new String[WalkToChestTask.constants[2]];
                actions[WalkToChestTask.constants[0]] = WalkToChestTask.strings[WalkToChestTask.constants[4]];
                final int n = (isNonZero((tileObject.hasAction(actions) ? 1 : 0)) && isNonZero((Reachable.isInteractable(tileObject) ? 1 : 0))) ? WalkToChestTask.constants[2] : WalkToChestTask.constants[0];
                return (n & 0x1) != 0x0;
            });
            if (isNonZero((nearest2 != null ? 1 : 0))) {
                nearest2.interact(WalkToChestTask.strings[WalkToChestTask.constants[3]]);
                this.sleep(WalkToChestTask.constants[1]);
                return WalkToChestTask.constants[2] != 0;
            }
        }
        CollisionMap collisionMap = Static.getGlobalWithLocalCollisions();
        final CollisionMap globalCollisionMap = Static.getGlobalCollisionMap();
        if (isNonZero((globalCollisionMap instanceof GlobalCollisionMap ? 1 : 0))) {
            collisionMap = new LocalCollisionMap((GlobalCollisionMap) globalCollisionMap, WalkToChestTask.constants[0] != 0);
        }
        Walker.walkAlong(Walker.calculateTilePath(List.of(local.getWorldLocation()), chest.getWorldLocation().toWorldArea(), collisionMap), Collections.emptyMap());
        return WalkToChestTask.constants[2] != 0;
    }

    @Inject
    public WalkToChestTask(final SquireBarrows plugin) {
        this.plugin = plugin;
    }

    private static void initConstants() {
        constants = new int[12];
        constants[0] = (0x6b ^ 0x41 ^ (0x80 ^ 0xb2)) & (0x9b ^ 0xa5 ^ (0 ^ 0x26) ^ -" ".length());
        constants[1] = 116 + 68 - 78 + 51 ^ 8 + 110 - 55 + 88;
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = ~0x2086 & 0x2ece;
        constants[6] = ~0x10 & 0x25fd;
        constants[7] = -(~0x4fae & 0x5fbf) & (~0x2200 & 0x3ffd);
        constants[8] = ~0x3220 & 0x3fff;
        constants[9] = -(~0x4bd1 & 0x5bf3) & (~0 & 0x35ff);
        constants[10] = 136 + 66 - 81 + 19 ^ 52 + 106 - 39 + 17;
        constants[11] = 0x29 ^ 0x22 ^ "   ".length();
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = WalkToChestTask.constants[0];
        final char[] charArray = encoded.toCharArray();
        final int length = charArray.length;
        int n = WalkToChestTask.constants[0];
        while (isLess(n, length)) {
            final char c = charArray[n];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++n;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static void init() {
        initConstants();
        initStrings();
    }

    // Decrypts Base64 input with DES, keyed by the first bytes of the key's digest
    private static String decodeDes(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), WalkToChestTask.constants[11]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(WalkToChestTask.constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    static {
        init();
        approachTiles = List.of(new WorldPoint(WalkToChestTask.constants[5], WalkToChestTask.constants[6], WalkToChestTask.constants[0]), new WorldPoint(WalkToChestTask.constants[7], WalkToChestTask.constants[6], WalkToChestTask.constants[0]));
        chestPoint = new WorldPoint(WalkToChestTask.constants[8], WalkToChestTask.constants[9], WalkToChestTask.constants[0]);
    }
}
