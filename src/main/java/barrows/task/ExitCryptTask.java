package barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Exiting crypt", priority = 150, blocking = true)
public class ExitCryptTask extends Task {

    private final SquireBarrows barrows;

    @Inject
    public ExitCryptTask(SquireBarrows barrows) {
        this.barrows = barrows;
    }

    @Override
    public boolean run() {
        if (!barrows.isInBarrowsRegion()) return false;
        // Past this line, either the queued brother is done or there is no target brother.
        if (!barrows.isBrotherDone(barrows.getQueuedBrother()) && barrows.getTargetBrother() != null) return false;
        if (!barrows.isBrotherDone(barrows.getQueuedBrother()) && barrows.getTargetBrother() != barrows.getQueuedBrother())
            return false;
        // When target and queued brother match, done brothers are counted. With exactly five done,
        // the crypt is not left.
        if (barrows.getTargetBrother() == barrows.getQueuedBrother()) {
            int completed = 0;
            for (Brother brother : Brother.values()) {
                if (barrows.isBrotherDone(brother)) completed++;
            }
            if (completed == 5) return false;
        }

        // If no matching object is nearby, false is returned and nothing is done.
        TileObject entrance = TileObjects.getNearest(strings[0]);
        if (entrance == null) return false;
        entrance.interact(strings[1]);
        return true;
    }

    private static String strings[];
    private static int constants[];
    static { initConstants(); initStrings(); }
    private static void initConstants() {
        // The values are [0]=0, [1]=5, [2]=1 and [3]=2. constants[3] is both the strings size and
        // Cipher.DECRYPT_MODE.
        constants=new int[4];
        constants[0]=(0x49^0x16^(0x30^0x79))&(0x5f^0x70^(0x25^0x1c)^-" ".length());
        constants[1]=0x30^6^(0x1d^0x2e);
        constants[2]= " ".length();
        constants[3]="  ".length();
    }
    private static void initStrings() {
        strings=new String[constants[3]];
        strings[constants[0]]= decryptBlowfish("uzKCjxl2qL4xKY6G8GC+AA==", "kPeGQ");
        strings[constants[2]]= decryptXor("IAMZDBZOGgA=", "copat");
    }
    // Blowfish with an MD5 digest of the password as key
    private static String decryptBlowfish(String ct, String psw) {
        try {
            Cipher c = Cipher.getInstance("Blowfish");
            MessageDigest m = MessageDigest.getInstance("MD5");
            c.init(constants[3], new SecretKeySpec(m.digest(psw.getBytes(StandardCharsets.UTF_8)), "Blowfish"));
            return new String(c.doFinal(Base64.getDecoder().decode(ct.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    // Base64 then a repeating XOR with the key's characters
    private static String decryptXor(String base64, String key) {
        base64=new String(Base64.getDecoder().decode(base64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder s=new StringBuilder();
        char[] keychars=key.toCharArray();
        // The key index starts at 0. XOR is applied per char after UTF-8 decoding, so the key
        // cycles over chars, not bytes.
        int j=constants[0];
        for (char c : base64.toCharArray()) {
            s.append((char) (c ^ keychars[j % keychars.length]));
            j++;
        }
        return String.valueOf(s);
    }

}
