/*
 * Restocks the inventory from a bank loadout once the plugin marks the chest ready. performBanking
 * works one step per call: it opens the bank, deposits a full inventory, then asks needsBanking
 * whether the inventory falls short of the loadout selected in the config. If items are missing,
 * it starts one asynchronous loadout withdrawal, keeps it in pendingWithdraw between calls, and
 * polls it on later runs. The chest-ready flag on the shared plugin object is updated when nothing
 * is missing or the withdrawal finishes with true. The message table is filled in the static
 * initializer before any instance runs.
 */
package barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.Squire;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name = "Banking", priority = 1337, blocking = true)
public class BankingTask extends BankingBase {
	
	/**
	 * Holds the in-flight withdrawal between calls, so only one request is started and then
	 * polled. It is cleared only when the withdrawal completes with true.
	 */
	private CompletableFuture<Boolean> pendingWithdraw = null;


	// decoded string constants
	private static String[] strings;
	// lookup table of numeric constants
	private static int[] constants;

	static {
		// initConstants must run first because initStrings sizes its table and picks its slots
		// from constants.
		initConstants();
		initStrings();
	}

	

	@Inject
	public BankingTask(SquireBarrows barrows, SquireBarrowsConfig config) {
		super(barrows, config);
	}

	/**
	 * Tallies how many slots of the loadout's inventory setup hold each item id, so an id listed
	 * in three slots is needed three times. Banking is needed as soon as the live inventory holds
	 * fewer of any id than its tally. The loadout here comes from the config, while performBanking
	 * withdraws the one from the gear provider.
	 */
	protected boolean needsBanking() {
		BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);

		if (isNull(loadout)) {
			return false;
		}

		InventorySetup inventory = loadout.getInventorySetup();
		Map<Integer, Integer> itemCounts = new HashMap<>();

		// Each slot adds constants[1] (1) to that id's tally, which starts from constants[0] the
		// first time the id is seen.
		for (int item : inventory.getIds()) {
			int currentCount = itemCounts.getOrDefault(item, constants[0]);
			itemCounts.put(item, currentCount + constants[1]);
		}

		// Loop through each itemId and check if we have enough of that item
		for (int itemId : itemCounts.keySet()) {
			// The id -1 held in constants[3] is never compared with the inventory.
			if (intEquals(itemId, constants[3])) {
				continue;
			}

			int totalNeeded = itemCounts.get(itemId);
			if (intLessThan(Inventory.getCount(new int[] { itemId }), totalNeeded)) {
				// The shortfall is recomputed with a second Inventory.getCount call. For example,
				// needing 4 of an item while holding 1 logs 3, followed by the name from the
				// client's item definition.
				Log.info("Need to bank, we're missing "
						+ (totalNeeded - Inventory.getCount(new int[] { itemId })) + " "
						+ Static.getClient().getItemDefinition(itemId).getName() + "");

				return constants[1] != 0;
			}
		}

		return constants[0] != 0;
	}

	/**
	 * Each call advances at most one step and returns, so the framework keeps calling until the
	 * withdrawal settles.
	 */
	@Override
	public boolean performBanking() {

		BankLoadout loadout = gearProvider.getBankLoadout();

		// Without a loadout from the gear provider, it logs strings[constants[0]] and returns
		// without touching the bank.
		if (isNull(loadout)) {
			Log.error(strings[constants[0]]);
			return constants[0] != 0;
		}

		// Opening the bank is a step of its own: the result of Bank.open() is returned, and the
		// rest waits for a later call.
		if (isZero(Bank.isOpen() ? 1 : 0)) {
			return Bank.open();
		}

		// A full inventory is deposited first so the loadout withdrawal has room.
		if (isNonZero(Inventory.isFull() ? 1 : 0)) {
			Bank.depositInventory();
		}

		// When nothing is short, the chest-ready flag is updated and no withdrawal is requested.
		if (isZero(needsBanking() ? 1 : 0)) {
			barrows.setChestReady(constants[0] != 0);
			return constants[0] != 0;
		}

		if (isNull(pendingWithdraw)) {
			// The second argument is constants[1] != 0, which is true.
			pendingWithdraw = BankLoadouts.withdraw(loadout, constants[1] != 0);
		}

		// While the future is still running, the call falls through to the final return of true
		// and polls again next time.
		if (isNonZero(pendingWithdraw.isDone() ? 1 : 0)) {
			// join() does not block here because isDone() was already checked.
			if (isNonZero(pendingWithdraw.join() ? 1 : 0)) {
				Log.error(strings[constants[1]]);
				barrows.setChestReady(constants[0] != 0);
				pendingWithdraw = null;

				return constants[1] != 0;
			}

			// A false result logs strings[constants[2]] and stops the client through
			// Squire.stop(), leaving pendingWithdraw set.
			Log.info(strings[constants[2]]);
			Squire.stop();

			return constants[0] != 0;
		}

		return constants[1] != 0;
	}



	private static boolean intEquals(int paramInt1, int paramInt2) {
		return paramInt1 == paramInt2;
	}

	/**
	 * constants[1] and constants[2] pick string slots, constants[3] is the skipped item id,
	 * constants[4] (3) sizes the string table, and constants[5] (8) is the DES key length in
	 * bytes.
	 */
	private static void initConstants() {
		constants = new int[6];
		constants[0] = (156 ^ 0) & (~(6 ^ 45) & (70 ^ 26 ^ (28 ^ 9)));
		constants[1] = 1;
		constants[2] = 2;
		constants[3] = -1;
		constants[4] = 3;
		constants[5] = 8;
	}

	private static boolean isZero(int paramInt) {
		return paramInt == 0;
	}

	private static boolean isNonZero(int paramInt) {
		return paramInt != 0;
	}

	private static boolean isNull(Object paramObject) {
		return paramObject == null;
	}

	/**
	 * Hashes the UTF-8 key with MessageDigest and keeps the first constants[5] bytes as the DES
	 * key. It then Base64-decodes the input, decrypts it, and returns the result as UTF-8 text.
	 * Any exception is printed and yields null, which leaves that table slot null.
	 */
	private static String decryptDes(String encrypted,
			String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest
					.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]),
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

	private static void initStrings() {
		// The table has constants[4] (3) slots, filled at indices constants[0], 1 and 2.
		strings = new String[constants[4]];


		strings[constants[0]] = decryptDes("", "");

		strings[constants[1]] = decryptDes("", "");

		strings[constants[2]] = decryptBlowfish("",
				"");
	}

	private static String decryptBlowfish(String encrypted,
			String key) {
		try {
			// Unlike decryptDes, the whole digest becomes the Blowfish key without truncation.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance(
					"").digest(
					key.getBytes(StandardCharsets.UTF_8)),
					"Blowfish");
			Cipher cipher = Cipher
					.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(
					encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	private static boolean intLessThan(int paramInt1, int paramInt2) {
		return paramInt1 < paramInt2;
	}

}
