package barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

/**
 * The guards below let this task act only on the surface map, outside the crypt region and any
 * instance, and only while the chest is not ready.
 */
@TaskDesc(name = "Digging next brother", priority = 100, blocking = true)
public class DigBrotherTask extends Task {

    private final SquireBarrows barrows;
    private final BarrowsGearProvider gearProvider;
    private final Client client;

    @Inject
    public DigBrotherTask(SquireBarrows barrows, BarrowsGearProvider gearProvider, Client client) {
        this.barrows = barrows;
        this.gearProvider = gearProvider;
        this.client = client;
    }

    @Override
    public boolean run() {
        if(barrows.isChestReady()) return false;
        if (barrows.isInBarrowsRegion()) return false;
        if (client.isInInstancedRegion()) return false;
        if (!barrows.isInBarrowsMap()) return false;

        Brother brother = barrows.getCurrentBrother();
        // Run is switched on only when energy is above constants[1] (0x2c^0x38 = 20). An
        // already-enabled run is never toggled off.
        if (!Movement.isRunEnabled() && Movement.getRunEnergy() > constants[1]) Movement.toggleRun();

        WorldPoint targetTile = brother.getSpawnPoint();
        WorldPoint currentTile = Players.getLocal().getWorldLocation();

        // The gear swap does not end the step. Walking or digging still happens in the same call.
        if (!Gear.isEquipped(gearProvider.getBrotherGear(brother))) Gear.swapTo(gearProvider.getBrotherGear(brother));
        // If item constants[3] is not in the inventory, the nearest ground copy is picked up.
        // Returning true makes the task retry on its next run. If there is no ground copy either,
        // a message is logged and false is returned.
        if (Inventory.getFirst(constants[3]) == null) {
            TileItem localSpade = TileItems.getNearest(constants[3]);
            if (localSpade != null) {
                localSpade.interact(strings[0]);
                sleep(constants[4]);
                return true;
            }
            else {
                Log.info(strings[1]);
                return false;
            }
        }
        // Digging happens only when closer than constants[4] (2) tiles to the spawn point. The
        // cycle is started before the brother is queued.
        if (targetTile.distanceTo2D(currentTile) < constants[4]) {
            Inventory.interact(strings[2], constants[3]);
            sleep(constants[5]);
            barrows.startBrotherCycle();
            barrows.setQueuedBrother(brother);
        }
        else if (currentTile.getRegionID() == targetTile.getRegionID()) {
            Movement.setDestination(targetTile);
        }
        return true;
    }



    private static String strings[];
    /**
     * Constants must be set before strings, because initStrings sizes and indexes its array with
     * them.
     */
    private static int constants[];
    static { initConstants(); initStrings(); }

    private static void initConstants() {
        // The values are [0]=0, [1]=20, [2]=1, [3]=952, [4]=2, [5]=4, [6]=3 (strings size) and
        // [7]=8.
        constants=new int[8];
        constants[0]=(0x6b^0x41)&~(0x37^0x1d);
        constants[1]=0x2c^0x38;
        constants[2]= " ".length();
        constants[3]=~0x1802&0x1bba;
        constants[4]="  ".length();
        constants[5]=0xc4^0xc0;
        constants[6]="   ".length();
        constants[7]=0x78^0x70;
    }
    private static void initStrings() {
        strings=new String[constants[6]];
        strings[constants[0]]= decryptDes("HOCaIc4ToK0=", "jYYpT");
        strings[constants[2]]= decryptBlowfish("dKgVutzwjhPukNy6yGOEdTBGQYMFcJ5A4crvklIH5/WVNhOKTeaapeznV9kSzwPP", "bCVZp");
        strings[constants[4]]= decryptBlowfish("7MTpcbrX+tg=", "kJCGl");
    }
    // DES with the first 8 bytes of an MD5 digest of the password as key
    private static String decryptDes(String ct, String psw) {
        try {
            // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to constants[7] = 8 bytes.
            SecretKeySpec sks=new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(psw.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            Cipher c=Cipher.getInstance("DES");
            // constants[4] = 2 is the value of Cipher.DECRYPT_MODE.
            c.init(constants[4], sks);
            return new String(c.doFinal(Base64.getDecoder().decode(ct.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure this returns null, leaving that strings slot null.
            e.printStackTrace();
            return null;
        }
    }
    // Blowfish with an MD5 digest of the password as key
    private static String decryptBlowfish(String ct, String psw) {
        try {
            SecretKeySpec sks=new SecretKeySpec(MessageDigest.getInstance("MD5").digest(psw.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher c=Cipher.getInstance("Blowfish");
            c.init(constants[4], sks);
            return new String(c.doFinal(Base64.getDecoder().decode(ct.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
