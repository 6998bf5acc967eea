/*
 * A blocking task at priority 220 that, inside the Barrows region, finds the nearest object named
 * by `strings[0]`. It interacts with that object using `strings[2]` once the object offers the
 * `strings[1]` action, can be interacted with, and lies within `constants[2]` tiles. Unlike
 * `ClaimChestTask`, it does not look at the brother count, the NPC or the active flag. The static
 * initializer builds the constants before the strings, because `initStrings` sizes its array from
 * `constants[4]` and indexes it by the other constants.
 */
package barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "Opening chest",
        priority = 220,
        blocking = true
)
public class OpenChestTask extends Task {

    /**
     * `constants[3]` serves both as a string slot index and as the `Cipher` mode; `"  ".length()`
     * is 2, which is `Cipher.DECRYPT_MODE`.
     */
    private static int[] constants;
    /**
     * The table is sized by `constants[4]`, which is `"   ".length()`, so it holds three slots.
     */
    private static String[] strings;
    private final SquireBarrows barrows;
    private final SquireBarrowsConfig config;

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public OpenChestTask(final SquireBarrows barrows, final SquireBarrowsConfig config) {
        this.barrows = barrows;
        this.config = config;
    }

    // Small integer lookup table used instead of literals
    private static void initConstants() {
        (constants = new int[6])[0] = (0xBE ^ 0x9B) & ~(0x21 ^ 0x44);
        OpenChestTask.constants[1] = " ".length();
        OpenChestTask.constants[2] = 8 ^ 0xE;
        OpenChestTask.constants[3] = "  ".length();
        OpenChestTask.constants[4] = "   ".length();
        OpenChestTask.constants[5] = 106 + 95 - 155 + 106 ^ 46 + 129 - 174 + 143;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    // Fills the string table from encoded literals
    private static void initStrings() {
        (strings = new String[OpenChestTask.constants[4]])[OpenChestTask.constants[0]] = digestKeyDecrypt("", "");
        OpenChestTask.strings[OpenChestTask.constants[1]] = desDecrypt("", "");
        OpenChestTask.strings[OpenChestTask.constants[3]] = digestKeyDecrypt("", "");
    }

    @Override
    public boolean run() {
        // Each guard returns the `constants[0]` flag without acting; only a completed interaction
        // returns the `constants[1]` flag, which is true.
        if (isZero(this.barrows.isInBarrowsRegion() ? 1 : 0)) {
            return OpenChestTask.constants[0] != 0;
        }
        // This is a one-element name filter for `getNearest`, built the same way as in
        // `ClaimChestTask`.
        final String[] array = new String[OpenChestTask.constants[1]];
        array[OpenChestTask.constants[0]] = OpenChestTask.strings[OpenChestTask.constants[0]];
        final TileObject nearest = TileObjects.getNearest(array);
        if (isNull(nearest)) {
            return OpenChestTask.constants[0] != 0;
        }
        final String[] array2 = new String[OpenChestTask.constants[1]];
        array2[OpenChestTask.constants[0]] = OpenChestTask.strings[OpenChestTask.constants[1]];
        // Here the action must be present for the task to continue. `ClaimChestTask`, by contrast,
        // bails when its own action string is present on the object.
        if (!isNonZero(nearest.hasAction(array2) ? 1 : 0) || !isNonZero(Reachable.isInteractable(nearest) ? 1 : 0) || isGreater(nearest.distanceTo(Players.getLocal().getWorldLocation()), OpenChestTask.constants[2])) {
            return OpenChestTask.constants[0] != 0;
        }
        // The result of `interact` is not checked, so true is returned as soon as the call is
        // made.
        nearest.interact(OpenChestTask.strings[OpenChestTask.constants[3]]);
        return OpenChestTask.constants[1] != 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    // Decryption with the full digest of the passphrase as key
    private static String digestKeyDecrypt(final String data, final String s) {
        try {
            // The full digest is used as the key, so the key length follows the digest algorithm.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(OpenChestTask.constants[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // DES decryption with a key taken from the first bytes of the digest of the passphrase
    private static String desDecrypt(final String data, final String s) {
        try {
            // The digest is cut or zero-padded to `constants[5]` bytes to form the DES key.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8)), OpenChestTask.constants[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(OpenChestTask.constants[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // On any failure the stack trace is printed and null is returned, and that null is
            // stored in the string table in place of a name or action.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }
}
