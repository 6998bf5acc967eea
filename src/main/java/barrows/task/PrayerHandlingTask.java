package barrows.task;

import com.google.inject.Inject;

import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Handling Prayers", priority = Integer.MAX_VALUE)
public class PrayerHandlingTask extends Task {

    private final SquireBarrowsConfig config;
    /**
     * Returns offensive prayers from the config, then one protection prayer. Unnamed NPCs get an
     * empty list. The checks run in order, so a name containing sTable[0] is never tested against
     * sTable[1].
     */
    private List<Prayer> getPrayersForNpc(NPC npc) {
        String npcName = npc.getName();
        if (isNull(npcName)) return List.of();
        List<Prayer> prayers = new ArrayList<>();
        if (isNonZero(npcName.contains(sTable[0]) ? 1 : 0)) {
            prayers.addAll(config.karilOffensive().getPrayers());
            prayers.add(Prayer.PROTECT_FROM_MISSILES);
        } else if (isNonZero(npcName.contains(sTable[1]) ? 1 : 0)) {
            prayers.addAll(config.ahrimOffensive().getPrayers());
            prayers.add(Prayer.PROTECT_FROM_MAGIC);
        } else if (isNonZero(Brother.isBrother(npc) ? 1 : 0)) {
            prayers.addAll(config.defaultOffensive().getPrayers());
            prayers.add(Prayer.PROTECT_FROM_MELEE);
        } else {
            prayers.addAll(config.tunnelOffensive().getPrayers());
            prayers.add(Prayer.PROTECT_FROM_MELEE);
        }
        return prayers;
    }

    @Inject
    public PrayerHandlingTask(SquireBarrowsConfig config) {
        this.config = config;
    }

    @Override
    public boolean run() {
        Player local = Players.getLocal();
        // With no local player or no prayer points left, does nothing and returns false.
        if (isNull(local)) return zeroReturn();
        if (isZero(Prayers.getPoints())) return zeroReturn();
        // && binds before ||. So this matches interactable NPCs that target the local player, or
        // the NPC the local player targets even if it is not interactable.
        NPC attackingPlayer = NPCs.getNearest(e -> isNonZero(Reachable.isInteractable(e) ? 1 : 0) && !notSame(e.getInteracting(), local) || isSame(local.getInteracting(), e));
        if (isNull(attackingPlayer)) {
            // With nobody engaged, returns true only when it had prayers to switch off.
            if (isNonZero(Prayers.anyActive() ? 1 : 0)) {
                Prayers.disableAll();
                return oneReturn();
            }
            return zeroReturn();
        }
        List<Prayer> prayersForNpc = getPrayersForNpc(attackingPlayer);
        if (isNull(prayersForNpc)) return zeroReturn();
        Prayers.flick(prayersForNpc);
        return oneReturn();
    }

    private static boolean notSame(Object o1, Object o2) {
        return o1 != o2;
    }

    private static boolean isSame(Object o1, Object o2) {
        return o1 == o2;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    // decode the encrypted string constants
    private static String decryptDes(String text, String passphrase) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] key = md.digest(passphrase.getBytes(StandardCharsets.UTF_8));
            byte[] data = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
            // DES needs an 8-byte key, so only the first 8 bytes of the 16-byte MD5 digest are
            // kept.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(key, 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any decoding or cipher failure gives null instead of throwing.
            e.printStackTrace();
            return null;
        }
    }


    private static String decryptBlowfish(String text, String passphrase) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] key = md.digest(passphrase.getBytes(StandardCharsets.UTF_8));
            byte[] data = Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8));
            // Blowfish accepts variable-length keys, so the full 16-byte digest is used.
            SecretKeySpec secretKey = new SecretKeySpec(key, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStringTable() {
        sTable = new String[2];
        sTable[0] = decryptBlowfish("f7Ytm2nDOLU=", "bLEnN");
        sTable[1] = decryptDes("hS+745yk1KY=", "EtBTx");
    }

    /**
     * Has no initializer. Static initializers run in textual order, so an initializer placed after
     * the static block would wipe the table.
     */
    private static String[] sTable;

    static {
        initStringTable();
    }

    /**
     * Always returns true; zeroReturn always returns false.
     */
    private static boolean oneReturn() {
        return (1 & 0x1) != 0;
    }

    private static boolean zeroReturn() {
        return (0 & 0x1) != 0;
    }

}
