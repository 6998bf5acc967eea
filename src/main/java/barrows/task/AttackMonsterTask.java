package barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
	name = "Attacking monster for potential",
	priority = 200
)
public class AttackMonsterTask extends Task
{
	private static String[] strings;

	static
	{
		initStrings();
	}

	private final SquireBarrows barrows;
	private final BarrowsGearProvider gearProvider;
	private final BarrowsCombatTracker tracker;

	@Inject
	public AttackMonsterTask(SquireBarrows barrows, BarrowsGearProvider gearProvider, BarrowsCombatTracker tracker)
	{
		this.barrows = barrows;
		this.gearProvider = gearProvider;
		this.tracker = tracker;
	}

	@Override
	public boolean run()
	{
		if (barrows.isPendingSearch()) return false;

		if (!barrows.isInBarrowsRegion()) return false;

		// Skip if the current interaction target is excluded
		Actor interacting = Players.getLocal().getInteracting();
		if (interacting != null && Brother.isBrother(interacting)) return false;

		if (barrows.noneRemaining()) return false;

		int potentialReward = tracker.getPotentialReward();
		Player local = Players.getLocal();
		List<NPC> attackers = NPCs.getAll(npc -> npc.getInteracting() == local && tracker.getMonsterNames(potentialReward).contains(npc.getName()));

		// Attack the nearest wanted monster that is already attacking the player
		NPC nearest = NPCs.getNearest(npc -> npc.getInteracting() == local && Reachable.isInteractable(npc));
		if (nearest != null && attackers.contains(nearest))
		{
			if (!Gear.isEquipped(gearProvider.tunnelGearIds()))
			{
				Gear.swapTo(gearProvider.tunnelGearIds());
			}

			if (local.getInteracting() != nearest)
			{
				nearest.interact(strings[0]);

				sleep(2);
				return true;
			}

			return false;
		}

		// Click nearest interactable target to player
		NPC nearestInteractable = NPCs.getNearest(npc -> attackers.contains(npc) && Reachable.isInteractable(npc));
		if (nearestInteractable != null && (nearest == null || Reachable.isInteractable(nearest)))
		{
			nearestInteractable.interact(strings[2]);

			return false;
		}

		TileObject nearestTargetObject = TileObjects.getNearest(object -> object.getName().equals(strings[5]) && object.hasAction(strings[6], strings[7]));
		if (nearestTargetObject != null && !Reachable.isInteractable(nearestTargetObject))
		{
			return false;
		}

		TileObject interactObject = TileObjects.getNearest(object -> object.getName().equals(strings[3]) && object.hasAction(strings[4]));
		if (interactObject == null)
		{
			return false;
		}

		interactObject.interact(strings[1]);

		sleep(3);
		return true;
	}

	private static String decryptDes(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptWithDigestKey(String encoded, String key)
	{
		try
		{
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decodeXor(String encoded, String key)
	{
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decoded = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray())
		{
			decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}

		return String.valueOf(decoded);
	}

	private static void initStrings()
	{
		strings = new String[8];
		strings[0] = decryptDes("", "");
		strings[1] = decryptWithDigestKey("", "");
		strings[2] = decodeXor("", "");
		strings[3] = decryptDes("", "");
		strings[4] = decryptDes("", "");
		strings[5] = decryptWithDigestKey("", "");
		strings[6] = decodeXor("", "");
		strings[7] = decryptDes("", "");
	}
}
