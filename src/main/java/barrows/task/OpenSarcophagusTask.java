/*
 * Opens a sarcophagus while the player is in the Barrows region, and handles the dialog that can
 * follow. While a dialog is open, it commits the target brother on the shared SquireBarrows. It
 * then continues through the dialog only once at least five brothers are done. With no dialog
 * open, it stands aside when the target brother is already done (unless all six are), when the
 * target still equals the queued brother with fewer than five done, or when a brother is
 * interacting with the player. Otherwise it clicks the nearest sarcophagus.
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

import net.runelite.api.DialogOption;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Opening sarcophagus", priority = 250, blocking = true)
public class OpenSarcophagusTask extends Task
{
	private final SquireBarrows barrows;
	/**
	 * Filled once by the static initializer: entry 0 names the sarcophagus object, and entries 1
	 * and 2 are passed to its interact call.
	 */
	private static String[] stringConstants;

	@Inject
	public OpenSarcophagusTask(SquireBarrows barrows)
	{
		this.barrows = barrows;
	}

	@Override
	public boolean run()
	{
		if (!barrows.isInBarrowsRegion())
			return false;

		if (Dialog.isOpen())
		{
			// Commit the target brother once the dialog opens
			barrows.commitTargetBrother();

			// Returns false with fewer than five done, leaving the open dialog to other tasks.
			if (barrows.countDoneBrothers() >= 5)
			{
				Dialog.invokeDialog(DialogOption.PLAIN_CONTINUE, DialogOption.CHAT_OPTION_ONE);
				return true;
			}

			return false;
		}

		// Once six brothers are done, this check no longer blocks, so the sarcophagus can still be
		// opened.
		if (barrows.isTargetBrotherDone() && barrows.countDoneBrothers() != 6)
			return false;

		if (barrows.getTargetBrother() == barrows.getQueuedBrother() && barrows.countDoneBrothers() < 5)
			return false;

		// A brother already interacting with the player means a fight is under way, so opening
		// another sarcophagus is skipped.
		NPC npc = NPCs.getNearest(Brother::isBrother);

		if (npc != null && npc.getInteracting() == Players.getLocal())
			return false;

		return interactSarcophagus();
	}

	/**
	 * Interacts with a sarcophagus
	 * @return whether it got pressed
	 */
	private static boolean interactSarcophagus()
	{
		TileObject sarcophagus = TileObjects.getNearest(stringConstants[0]);

		if (sarcophagus != null)
		{
			sarcophagus.interact(stringConstants[1], stringConstants[2]);
			return true;
		}

		return false;
	}

	/**
	 * Base64-decodes the input, then XORs each character with the key cycled by position.
	 */
	private static String decodeXor(String str, String key)
	{
		str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;

		for (char c : str.toCharArray())
		{
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}

		return String.valueOf(sb);
	}

	/**
	 * Hashes the key, keeps the first 8 digest bytes as a DES key and decrypts the Base64 input.
	 * On any exception, it prints the trace and returns null.
	 */
	private static String decryptDes(String ciphertext, String secretKey)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(secretKey.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher desCipher = Cipher.getInstance("DES");
			desCipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			byte[] decodedBytes = desCipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8)));
			return new String(decodedBytes, StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	static
	{
		// Runs once at class load, before interactSarcophagus reads the table.
		initStringConstants();
	}

	private static void initStringConstants()
	{
		stringConstants = new String[3];
		stringConstants[0] = decryptDes("", "");
		stringConstants[1] = decodeXor("", "");
		stringConstants[2] = decryptDes("", "");
	}
}
