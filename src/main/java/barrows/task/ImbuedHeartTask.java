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

import net.runelite.api.Item;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Using imbued heart", priority = 13337, blocking = true)
public class ImbuedHeartTask extends Task {

    private final SquireBarrows barrows;

    @Inject
    public ImbuedHeartTask(SquireBarrows barrows) {
        this.barrows = barrows;
    }


    @Override
    public boolean run() {
        // The task runs on the surface map or inside the crypt region.
        if (!barrows.isInBarrowsMap() && !barrows.isInBarrowsRegion())
            return false;
        // Either item id constants[2] (20724) or constants[4] (27641) is accepted, and the first
        // match is used.
        Item heart = Inventory.getFirst(constants[2], constants[4]);
        if (heart == null)
            return false;
        // a running cooldown varbit means the heart cannot be used yet
        if(Vars.getBit(constants[5])>0)
            return false;
        // Further uses are held back by the varbit check on later runs.
        heart.interact(strings[0]);
        return true;
    }

    private static String[] strings;
    private static int constants[];
    static { initConstants(); initStrings(); }

    private static void initConstants() {
        // The values are [0]=0, [1]=2 (Cipher.DECRYPT_MODE), [2]=20724, [3]=1 (strings size),
        // [4]=27641 and [5]=5361 (varbit id).
        constants=new int[6];
        constants[0]=(28+159-121+122^60+84-95+133)&(0x29^0x57^(0x41^0x35)^-" ".length());
        constants[1]="  ".length();
        constants[2]=-(~0x2b0&0x2fbc)&(~0x200&0x7fff);
        constants[3]= " ".length();
        constants[4]=~0x400&0x6ff9;
        constants[5]=-(~0x4484&0x478f)&(~0x2804&0x3fff);
    }
    private static void initStrings() {
        strings=new String[constants[3]];
        strings[constants[0]]= decryptBlowfish("VJr3KJdCb1S+v90ExQihcg==", "hYuQC");
    }
    // Blowfish with an MD5 digest of the password as key
    private static String decryptBlowfish(String ct, String psw) {
        try {
            Cipher c = Cipher.getInstance("Blowfish");
            MessageDigest m = MessageDigest.getInstance("MD5");
            c.init(constants[1], new SecretKeySpec(m.digest(psw.getBytes(StandardCharsets.UTF_8)), "Blowfish"));
            return new String(c.doFinal(Base64.getDecoder().decode(ct.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On failure this returns null, so strings[0] would be null.
            e.printStackTrace();
            return null;
        }
    }
}
