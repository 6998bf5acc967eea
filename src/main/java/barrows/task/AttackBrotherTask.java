/*
 * Drives combat against the queued Barrows brother, one action per call. When a brother is queued
 * and not yet done and the player is in the Barrows region, it finds a living NPC whose name
 * contains the brother's NPC name and which is already interacting with the local player. Checks
 * then run in a fixed order: set up autocast, swap to spec gear, enable the special attack, swap
 * to normal gear, and attack. Brother and target state is read from the shared SquireBarrows,
 * which also receives the attacked NPC. Log and action strings come from a static table filled
 * once when the class loads.
 */
package barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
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

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.NPC;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

@TaskDesc(name = "Attacking brother", priority = 13337, blocking = true)
public class AttackBrotherTask extends Task {
   private final SquireBarrows barrows;
   private final SquireBarrowsConfig config;
   // Client enum looked up by weapon id; its value divided by 10 is compared with the spec energy
   private static final int ENUM_ID = 906;
   private final BarrowsGearProvider gearProvider;
   /**
    * Filled once by the static initializer: entries 0 to 2 are log messages and entry 3 is the
    * action passed to the brother NPC's interact.
    */
   private static String[] stringConstants;

   @Inject
   public AttackBrotherTask(SquireBarrows barrows, SquireBarrowsConfig config, BarrowsGearProvider gearProvider) {
      this.barrows = barrows;
      this.config = config;
      this.gearProvider = gearProvider;
   }

   /**
    * Returns true when this call issued an action or the player is already fighting the brother,
    * so other tasks wait. Returns false when no brother is queued, the target is done, the player
    * is outside the region or no matching NPC targets the player.
    */
   public boolean run() {
      Brother brother = barrows.getQueuedBrother();
      if (brother == null) {
         return false;
      }

      if (!barrows.isTargetBrotherDone() && barrows.isInBarrowsRegion()) {
         // Only an NPC already interacting with the local player qualifies, so a brother is
         // attacked only once it has engaged.
         NPC nearest = NPCs.getNearest(npc -> !npc.isDead()
               && npc.getName().contains(brother.getNpcName())
               && npc.getInteracting() == Players.getLocal());
         if (nearest == null) {
            return false;
         }

         // When Equipment.contains reports these item ids, the spell is castable and autocast is
         // off, two widgets are clicked to set autocast. The call then returns true and does not
         // attack on this pass.
         if (Equipment.contains(1409, 12658, 1410) && Magic.canCast(SpellBook.Standard.IBAN_BLAST) && !Magic.isAutoCasting()) {
            Log.info(stringConstants[0]);
            Widget magicTab = Static.getClient().getWidget(38862874);
            if (magicTab != null) {
               magicTab.interact(1, 57, -1, 38862874);
            }

            Widget ibansBlast = Static.getClient().getWidget(13172737);
            if (ibansBlast != null) {
               ibansBlast.interact(1, 57, 47, 13172737);
            }

            return true;
         }

         // Example: if the enum maps the configured spec weapon to 500, the requirement is 50, so
         // the spec path runs only at 50 energy or more.
         boolean enoughEnergy = Combat.getSpecEnergy() >= this.getSpecEnergyNeeded(brother);
         boolean useSpec = this.shouldSpec(brother) && enoughEnergy;
         if (useSpec) {
            // Each spec step returns right after its single action, so the gear swap and the spec
            // toggle happen on separate calls before the attack.
            if (!Gear.isEquipped(this.gearProvider.getBrotherSpecGear(brother))) {
               Log.info(stringConstants[1]);
               Gear.swapTo(this.gearProvider.getBrotherSpecGear(brother));
               return true;
            }

            if (!Combat.isSpecEnabled()) {
               Log.info(stringConstants[2]);
               Combat.toggleSpec();
               return true;
            }
         }

         // Unlike the spec path, this swap does not return, so the attack below is issued in the
         // same call.
         if (!useSpec && !Gear.isEquipped(this.gearProvider.getBrotherGear(brother))) {
            Gear.swapTo(this.gearProvider.getBrotherGear(brother));
         }

         if (Players.getLocal().getInteracting() == nearest) {
            return true;
         }

         nearest.interact(stringConstants[3]);
         // Records the attacked NPC in the shared plugin state.
         this.barrows.setNpc(nearest);
         return true;
      }

      return false;
   }

   /**
    * Only Ahrim and Karil can trigger a spec, each gated by its own config flag.
    */
   private boolean shouldSpec(Brother brother) {
      if (brother == Brother.AHRIM && config.specOnAhrim()) {
         return true;
      }
      return brother == Brother.KARIL && config.specOnKaril();
   }

   // Special attack energy needed by the brother's configured spec weapon
   private int getSpecEnergyNeeded(Brother brother) {
      // The value for other brothers is never used, because shouldSpec is false for them and
      // useSpec stays false.
      if (brother != Brother.AHRIM && brother != Brother.KARIL) {
         return 1337;
      }

      // Both setups are read, though only one is used. A null setup leaves its weapon id at -1.
      EquipmentSetup karilSpecGear = this.config.karilSpecGear().selected(EquipmentSetup.class);
      EquipmentSetup ahrimSpecGear = this.config.ahrimSpecGear().selected(EquipmentSetup.class);
      int ahrimSpecWeapon = -1;
      int karilSpecWeapon = -1;
      if (ahrimSpecGear != null) {
         ahrimSpecWeapon = ahrimSpecGear.get(EquipmentInventorySlot.WEAPON);
      }

      if (karilSpecGear != null) {
         karilSpecWeapon = karilSpecGear.get(EquipmentInventorySlot.WEAPON);
      }

      int weaponId;
      if (brother == Brother.AHRIM) {
         weaponId = ahrimSpecWeapon;
      } else {
         weaponId = karilSpecWeapon;
      }

      return getEnumValue(weaponId);
   }

   /**
    * A weapon id of -1 means no spec weapon is configured and yields 1337. Otherwise the enum's
    * integer value uses integer division by 10, so 255 gives 25.
    */
   public static int getEnumValue(int weaponId) {
      if (weaponId == -1) {
         return 1337;
      }
      return Static.getClient().getEnum(ENUM_ID).getIntValue(weaponId) / 10;
   }

   /**
    * Base64-decodes the input as UTF-8, then XORs each character with the key character at the
    * same position, wrapping the key. With a 3-character key, the fourth character uses key
    * character 0 again.
    */
   private static String decodeXor(String str, String key) {
      str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = 0;

      for (char c : str.toCharArray()) {
         sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
      }

      return String.valueOf(sb);
   }

   /**
    * The DES key is the first 8 bytes of the digest of the UTF-8 key. On any exception, it prints
    * the stack trace and returns null.
    */
   private static String decryptDes(String ciphertext, String secretKey) {
      try {
         SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
               .digest(secretKey.getBytes(StandardCharsets.UTF_8)), 8), "DES");
         Cipher desCipher = Cipher.getInstance("DES");
         desCipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
         return new String(desCipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * The whole digest of the key is used as the key bytes. As in decryptDes, any failure prints
    * the stack trace and returns null.
    */
   private static String decryptWithDigestKey(String ciphertext, String secretKey) {
      try {
         SecretKeySpec sk = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(Cipher.DECRYPT_MODE, sk);
         return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   static {
      // Runs once at class initialization, so the table is filled before any run call reads it.
      initStringConstants();
   }

   private static void initStringConstants() {
      stringConstants = new String[4];
      stringConstants[0] = decryptWithDigestKey("", "");
      stringConstants[1] = decodeXor("", "");
      stringConstants[2] = decryptDes("", "");
      stringConstants[3] = decryptDes("", "");
   }
}
