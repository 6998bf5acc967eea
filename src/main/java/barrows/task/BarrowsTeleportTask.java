package barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.GameState;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Teleporting to barrows", priority = 100)
public class BarrowsTeleportTask extends Task {
    private static String[] strings;
    private final SquireBarrows barrows;

    // Encoded strings are decoded once at class load
    static {
        strings = new String[3];
        strings[0] = cipherDecode("", "");
        strings[1] = xorDecode("", "");
        strings[2] = xorDecode("", "");
    }

    private static String cipherDecode(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    @Inject
    public BarrowsTeleportTask(final SquireBarrows barrows) {
        this.barrows = barrows;
    }

    @Override
    public boolean run() {
        if (Game.getState() != GameState.LOGGED_IN) {
            return false;
        }

        if (barrows.isChestReady()) {
            return false;
        }

        if (!Movement.isRunEnabled() && Movement.getRunEnergy() > 20) {
            Movement.toggleRun();
        }

        if (!(barrows.isInBarrowsRegion() || barrows.isInBarrowsMap())) {
            final TileObject barrowsLedge = TileObjects.getNearest(strings[0]);
            if (barrowsLedge != null && barrowsLedge.hasAction(strings[1])) {
                if (Players.getLocal().isMoving()) {
                    return false;
                }
                barrowsLedge.interact(strings[2]);
                return true;
            } else {
                return walkToBarrows();
            }
        }
        return false;
    }
    private boolean walkToBarrows() {
        final WorldPoint barrowsTile = new WorldPoint(3563, 3313, 0);
        if (!Movement.shouldWalk()) {
            return true;
        }
        Movement.walkTo(barrowsTile);

        return true;
    }
}
