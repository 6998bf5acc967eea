package barrows.task;

import com.google.inject.Inject;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.pathfinder.TeleportLoader;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Going to house (mid trip)", priority = 300, blocking = true)
public class HouseTripTask extends Task {
    private final SquireBarrowsConfig config;
    private static String[] strings;
    private final SquireBarrows barrows;
    private final BarrowsCombatTracker tracker;
    private final Client client;

    // Encoded strings are decoded once at class load
    static {
        strings = new String[2];
        strings[0] = xorDecode("", "");
        strings[1] = cipherDecode("", "");
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    private static String cipherDecode(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Inject
    public HouseTripTask(final SquireBarrows barrows, final SquireBarrowsConfig config, final BarrowsCombatTracker tracker, final Client client) {
        this.barrows = barrows;
        this.config = config;
        this.tracker = tracker;
        this.client = client;
    }

    @Override
    public boolean run() {
        if (Game.getState() != GameState.LOGGED_IN) {
            return false;
        }

        if (!config.restoreMidTrip()) {
            return false;
        }

        if(client.isInInstancedRegion()){
            return false;
        }

        if (barrows.countDoneBrothers() == 6) {
            return false;
        }

        if(!canLeaveCombat()){
            return false;
        }

        final int prayerPoints = Prayers.getPoints();
        final int restoreLevel = Skills.getLevel(Skill.PRAYER) - prayerPoints;

        if (barrows.countDoneBrothers() == 5  && restoreLevel >= 25 && !barrows.isInBarrowsRegion()) {
            Log.info(strings[0]);
            TeleportLoader.enterHouse();

            return true;
        }

        if(prayerPoints > 0){
            // still got a bit left
            return false;
        }

        final Item item = Inventory.getFirst(it -> it.getName().startsWith(strings[1]));
        final NPC npc = NPCs.getNearest(it -> it.getInteracting() == Players.getLocal() && Brother.isBrother(it));

        if(item != null && npc != null){
            return false;
        }

        TeleportLoader.enterHouse();

        return true;
    }

    private boolean canLeaveCombat(){
        // We should risk nothing
        if (config.neverRisk()) {
            return false;
        }

        // only decide while in barrows: the barrows map or the barrows region
        if(!barrows.isInBarrowsMap() && !barrows.isInBarrowsRegion()){
            return false;
        }

        final Actor interacting = Players.getLocal().getInteracting();

        if(interacting == null){
            final NPC npc = NPCs.getNearest(it -> it.getInteracting() == Players.getLocal());

            if(npc == null){
                return true;
            }

            return !(Brother.isBrother(npc)
                    && npc.getHealthRatio() > 10);
        }

        if(interacting instanceof Player){
            // cannot leave player combat
            return false;
        }

        if(tracker.getAttackingNpcs(
                        barrows.getPotentialReward()
                )
                .contains(interacting)) {
            return true;
        }

        if(interacting.getName().equals(Brother.DHAROK.getNpcName())){
            return false;
        }

        return !(Brother.isBrother(interacting)
                && interacting.getHealthRatio() > 10);
    }
}
