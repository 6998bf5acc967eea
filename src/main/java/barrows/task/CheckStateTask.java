/*
 * Inspects the player's state on each call and raises the plugin's chest-ready flag when a restock
 * is due. run() first waits until the player is logged in, the local player exists, no cutscene is
 * playing, and the inventory container is cached. It then drops every item with id 9085. After
 * that, it flags the chest ready when free slots are low without an item carrying a given action,
 * when no item matches the two names behind hasPrayerPot while bankForPrayer is on, or when food
 * is missing. Finally, when house travel is off and the plugin is active, it walks toward a fixed
 * tile. Log messages come from a string table built in the static initializer.
 */
package barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.managers.InventoryManager;

@TaskDesc(name = "Checking State", priority = 2147482310)
public class CheckStateTask extends Task {
	private final Instant startTime = Instant.now();
	private final SquireBarrows barrows;
	private final SquireBarrowsConfig config;
	
	/**
	 * Requests a walk to the fixed tile (3563, 3313, plane 0) only when Movement.shouldWalk()
	 * allows a new step. It returns true either way, so run reports work done while walking is
	 * still pending.
	 */
	private boolean walkToBarrows() {
		WorldPoint barrowsTile = new WorldPoint(3563, 3313, 0);
		if(Movement.shouldWalk()) {
			Movement.walkTo(barrowsTile);
			return true;
		}
		return true;
	}
	
	
	// lookup table of numeric constants
	private static int[] constants = new int[12];
	// decoded string constants
	private static String[] strings;

	static {
		// The order matters: initStrings sizes its array with constants[11] and indexes it through
		// constants entries.
		initConstants();
		initStrings();
	}

	@Inject
	public CheckStateTask(SquireBarrows barrows, SquireBarrowsConfig config) {
		this.barrows = barrows;
		this.config = config;
	}
	
	
	private static String decryptDes(String encrypted,
			String key) {
		try {
			// Hashes the UTF-8 key, keeps the first constants[11] (8) bytes as the DES key, then
			// Base64-decodes and decrypts. Any exception is printed and returns null.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest
					.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), constants[11]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(
					encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
    /**
     * A false result means there is nothing to do yet. True is returned after dropping items or
     * when walking.
     */
    public boolean run()
    {
        // wait until we know what state we are in
        if (Game.getState() != GameState.LOGGED_IN) {
            return false;
        }
        
        // if we haven't loaded yet, just wait
        if (Players.getLocal() == null) {
            return false;
        }
        
        if (Game.isInCutscene())
        {
            return false;
        }
        
        // Waits until the inventory container appears in the manager's cache, so the inventory
        // checks below never run before it is cached.
        if(InventoryManager.getCachedContainers().get(InventoryID.INVENTORY.getId())==null)
        {
        	return false;
        }
        
        // All items with id 9085 are dropped in one call, and the cycle ends there, so the
        // remaining checks run on the next call.
        if(Inventory.getFirst(constants[2])!= null)
        {
        	Inventory.dropAll(item -> item.getId()==constants[2]);
        	return true;
		}
        
        // The flag is set when there are fewer than constants[3] (2) free slots and no item has
        // the action strings[constants[10]]. For example, one free slot and no such item sets it.
        // This check does not return, so later checks still run.
        if (Inventory.getFreeSlots() < constants[3] && Inventory.contains(item -> item.hasAction(new String[] { strings[constants[10]] })) == false) 
        {
        	Log.info(strings[constants[0]]);
            
        	barrows.setChestReady(true);
        }
        
        // Item names are lower-cased before being searched for strings[constants[8]] or
        // strings[constants[9]].
        boolean hasPrayerPot = Inventory.contains(i -> i.getName().toLowerCase().contains(strings[constants[8]]) || i.getName().toLowerCase().contains(strings[constants[9]]));
        // A missing match only counts when bankForPrayer is enabled in the config.
        boolean needsPrayer = config.bankForPrayer() && !hasPrayerPot;
        
        if (needsPrayer)
        {
        	
        	Log.info(strings[constants[1]]);
        	
            barrows.setChestReady(true);
        }
        
        // Food is the first item with the action strings[constants[7]]. With bankForFood on and no
        // food, the flag is set when health is below eatAtHp or the player is outside the Barrows
        // map. For example, eatAtHp 50 at 40 health sets it.
        Item food = Inventory.getFirst(item -> item.hasAction(strings[constants[7]]));
        boolean fullHP = Combat.getCurrentHealth() >= config.eatAtHp();
        if (config.bankForFood() && food == null && (!fullHP || !barrows.isInBarrowsMap()))
        {
        	
        	Log.info(strings[constants[3]]);
        	
            barrows.setChestReady(true);
        }
        
        // The flag checks above never end the cycle, so several messages can be logged in one call
        // before this walking step.
        if (!config.useHouse() && (barrows.isActive()))
        {
        	Log.info(strings[constants[4]]);
        	
            return walkToBarrows();
        }
		return false;
      
    }


	/**
	 * The entries serve as string slots and thresholds. constants[2] is the dropped item id, and
	 * constants[11] is both the table size and the DES key length.
	 */
	private static void initConstants() {
		constants = new int[12];
		constants[0] = 0;
		constants[1] = 1;
		constants[2] = 9085;
		constants[3] = 2;
		constants[4] = 3;
		constants[5] = 3563;
		constants[6] = 3313;
		constants[7] = 4;
		constants[8] = 72 + 114 - 96 + 83 ^ 112 + 61 - 127 + 122;
		constants[9] = 6;
		constants[10] = 7;
		constants[11] = 8;
	}

	private static void initStrings() {
		// An eight-slot table whose slots are chosen through constants entries. Each slot is
		// produced by one of three decoders.
		strings = new String[constants[11]];
		strings[constants[0]] = decryptDes("", "");
		strings[constants[1]] = decryptWithDefaultCipher("", "");
		strings[constants[3]] = decodeXor("", "");
		strings[constants[4]] = decryptDes("",
				"");
		strings[constants[7]] = decryptWithDefaultCipher("", "");
		strings[constants[8]] = decodeXor("", "");
		strings[constants[9]] = decryptWithDefaultCipher("", "");
		strings[constants[10]] = decryptDes("", "");
	}

	private static String decryptWithDefaultCipher(String encrypted,
			String key) {
		try {
			// The digest algorithm, key algorithm and cipher name are all literals here. The whole
			// digest becomes the key without truncation.
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("")
							.digest(key.getBytes(StandardCharsets.UTF_8)),
					""
					);
			Cipher cipher = Cipher
					.getInstance(""
					);
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(
					encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	// Base64-decodes the input, then XORs it with the repeating key
	private static String decodeXor(String encoded,
			String key) {
		// The decoded bytes are read as UTF-8 text first, so the XOR works on chars rather than
		// raw bytes.
		encoded = new String(Base64.getDecoder().decode(
				encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[0];
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		for (int i = constants[0]; intLessThan(i, length); i++) {
			char c = chars[i];
			// The key index wraps with modulo, so a three-char key is applied as chars 0, 1, 2, 0,
			// 1, 2 and so on across the input.
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	private static boolean intLessThan(int paramInt1, int paramInt2) {
		return paramInt1 < paramInt2;
	}



}
