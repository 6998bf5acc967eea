/*
 * A blocking task at priority 150 that works only inside the Barrows region, only while the run is
 * not flagged active, and only once `noneRemaining()` holds. It first frees inventory space by
 * using an item, and otherwise interacts with the nearest object named in its string table. The
 * static initializer builds the integer table before the string table, because `initStrings` sizes
 * and indexes its array from `constants`. `run()` is a chain of early exits over state read from
 * `SquireBarrows`. `onChatMessage` writes back into that state by setting the active flag when a
 * game message contains either of two table strings.
 */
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

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
        name = "Claiming chest",
        priority = 150,
        blocking = true,
        register = true
)
public class ClaimChestTask extends Task {

    /**
     * Every index, array size, distance limit and sleep argument in this class is read from this
     * table, so editing one entry changes all of its uses at once.
     */
    private static int[] constants;
    /**
     * Holds the object name, the action names and the chat fragments that `run()` and
     * `onChatMessage` compare against; it is sized by `constants[8]`.
     */
    private static String[] strings;
    private final SquireBarrows barrows;

    static {
        // This must come first, since `initStrings` reads `constants` for its array size and slot
        // indexes and would fail on a null table.
        initConstants();
        initStrings();
    }

    @Inject
    public ClaimChestTask(final SquireBarrows barrows) {
        this.barrows = barrows;
    }

    /**
     * These wrappers behave exactly like the inline operators they wrap; `run()` and the loop
     * below call them in place of those operators.
     */
    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    // Base64-decodes the data, then XORs it with the key characters
    private static String xorDecrypt(String data, final String s) {
        final Base64.Decoder decoder = Base64.getDecoder();
        // The Base64 bytes are read back as UTF-8 text, so the XOR below works on UTF-16 chars
        // rather than on raw bytes.
        data = new String(decoder.decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s.toCharArray();
        // `n` and `i` start from the same constant and are incremented together, so data char `i`
        // is XORed with key char `i % keyLength`. With a key of length 3, for example, data index
        // 4 uses key index 1.
        int n = ClaimChestTask.constants[0];
        final char[] charArray2 = data.toCharArray();
        final int length = charArray2.length;
        int i = ClaimChestTask.constants[0];
        while (isLess(i, length)) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++i;
            "".length();
            if ("   ".length() < "  ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    // DES decryption with a key taken from the first bytes of the digest of the passphrase
    private static String desDecrypt(final String data, final String s) {
        try {
            // `Arrays.copyOf` truncates or zero-pads the digest to `constants[4]` bytes to form
            // the DES key. The `init` mode `constants[3]` is `"  ".length()`, which is 2, the
            // value of `Cipher.DECRYPT_MODE`.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8)), ClaimChestTask.constants[4]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(ClaimChestTask.constants[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, such as an unknown algorithm, a bad key, bad padding or bad Base64, is
            // printed and becomes null, and that null is then stored in the string table.
            ex.printStackTrace();
            return null;
        }
    }

    // Small integer lookup table used instead of literals
    private static void initConstants() {
        (constants = new int[9])[0] = (2 + 144 - 120 + 134 ^ 109 + 15 - 35 + 56) & (0x9d ^ 0xc7 ^ (0xce ^ 0xa5) ^ -" ".length());
        ClaimChestTask.constants[1] = " ".length();
        ClaimChestTask.constants[2] = "   ".length();
        ClaimChestTask.constants[3] = "  ".length();
        ClaimChestTask.constants[4] = 0x31 ^ 9 ^ (0xbc ^ 0x8c);
        ClaimChestTask.constants[5] = 0xb3 ^ 0xb5;
        ClaimChestTask.constants[6] = 0x1e ^ 0x1a;
        ClaimChestTask.constants[7] = 151 + 128 - 167 + 44 ^ 151 + 53 - 140 + 89;
        ClaimChestTask.constants[8] = 67 + 67 - 95 + 136 ^ 80 + 134 - 124 + 78;
    }

    // Decryption with the full digest of the passphrase as key
    private static String digestKeyDecrypt(final String data, final String s) {
        try {
            // Unlike `desDecrypt`, the whole digest is the key, so the key length equals the
            // digest length.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(ClaimChestTask.constants[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Fills the string table from encoded literals
    private static void initStrings() {
        (strings = new String[ClaimChestTask.constants[8]])[ClaimChestTask.constants[0]] = xorDecrypt("", "");
        // Each call fills one slot of the table; the slot order here does not matter, only the
        // index constant each call uses.
        ClaimChestTask.strings[ClaimChestTask.constants[1]] = desDecrypt("", "");
        ClaimChestTask.strings[ClaimChestTask.constants[3]] = desDecrypt("", "");
        ClaimChestTask.strings[ClaimChestTask.constants[2]] = digestKeyDecrypt("", "");
        ClaimChestTask.strings[ClaimChestTask.constants[6]] = desDecrypt("", "");
        ClaimChestTask.strings[ClaimChestTask.constants[7]] = digestKeyDecrypt("", "");
        ClaimChestTask.strings[ClaimChestTask.constants[5]] = xorDecrypt("", "");
    }

    @Override
    public boolean run() {
        // Each guard from here on returns the `constants[0]` flag without acting. Only the item
        // branch and the final chest interaction return the `constants[1]` flag, which is true
        // because `constants[1]` is `" ".length()`.
        if (isZero(this.barrows.isInBarrowsRegion() ? 1 : 0)) {
            return ClaimChestTask.constants[0] != 0;
        }
        if (isNonZero(this.barrows.isActive() ? 1 : 0)) {
            return ClaimChestTask.constants[0] != 0;
        }
        if (isZero(this.barrows.noneRemaining() ? 1 : 0)) {
            return ClaimChestTask.constants[0] != 0;
        }
        // `getNearest` takes its names as an array, so a one-element array carries the single name
        // from `strings[0]`.
        final String[] array = new String[ClaimChestTask.constants[1]];
        array[ClaimChestTask.constants[0]] = ClaimChestTask.strings[ClaimChestTask.constants[0]];
        final TileObject nearest = TileObjects.getNearest(array);
        if (isNull(nearest)) {
            return ClaimChestTask.constants[0] != 0;
        }
        // This picks the first inventory item that offers the action in `strings[5]`, or null if
        // no item offers it.
        final Item first = Inventory.getFirst(item -> {
            final String[] array2 = new String[ClaimChestTask.constants[1]];
            array2[ClaimChestTask.constants[0]] = ClaimChestTask.strings[ClaimChestTask.constants[5]];
            return item.hasAction(array2);
        });
        // When free slots drop below `constants[2]` and such an item exists, the task uses the
        // item, sleeps and returns true. The chest interaction is then left to a later run.
        if (isLess(Inventory.getFreeSlots(), ClaimChestTask.constants[2]) && isNotNull(first)) {
            first.interact(ClaimChestTask.strings[ClaimChestTask.constants[1]]);
            sleep(ClaimChestTask.constants[2]);
            return ClaimChestTask.constants[1] != 0;
        }
        final String[] array2 = new String[ClaimChestTask.constants[1]];
        array2[ClaimChestTask.constants[0]] = ClaimChestTask.strings[ClaimChestTask.constants[3]];
        // The task stops if the object still offers the `strings[3]` action, cannot be interacted
        // with from the current position, or lies more than `constants[4]` tiles away.
        if (isNonZero(nearest.hasAction(array2) ? 1 : 0) || isZero(Reachable.isInteractable(nearest) ? 1 : 0) || isGreater(nearest.distanceTo(Players.getLocal().getWorldLocation()), ClaimChestTask.constants[4])) {
            return ClaimChestTask.constants[0] != 0;
        }
        // The interaction needs at least `constants[5]` brothers counted as done.
        if (isLess(this.barrows.countDoneBrothers(), ClaimChestTask.constants[5])) {
            return ClaimChestTask.constants[0] != 0;
        }
        // Any NPC still held by `barrows` blocks the interaction.
        if (isNotNull(this.barrows.getNpc())) {
            return ClaimChestTask.constants[0] != 0;
        }
        // This is the only path that interacts with the chest object; the result of `interact` is
        // not checked before returning true.
        nearest.interact(ClaimChestTask.strings[ClaimChestTask.constants[2]]);
        return ClaimChestTask.constants[1] != 0;
    }

    @Subscribe
    public void onChatMessage(final ChatMessage chatMessage) {
        // The type is compared by reference, which works for enum constants; any type other than
        // game messages is ignored.
        if (notSame(chatMessage.getType(), ChatMessageType.GAMEMESSAGE)) {
            return;
        }
        // Either fragment alone is enough. After `setActive(true)`, later `run()` calls exit early
        // at the `isActive` check, while `GoToHouseTask` now sees the flag it requires.
        if (!chatMessage.getMessage().contains(ClaimChestTask.strings[ClaimChestTask.constants[6]])) {
            if (!chatMessage.getMessage().contains(ClaimChestTask.strings[ClaimChestTask.constants[7]])) {
                return;
            }
        }
        this.barrows.setActive(ClaimChestTask.constants[1] != 0);
    }
}
