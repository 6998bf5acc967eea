package barrows.task;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Vars;

@Singleton
public class BarrowsCombatTracker {

    /**
     * Remaining reward points: the configured target times ten, minus the varbit. For example, a
     * target of 87 and a varbit of 500 give 870 - 500 = 370.
     */
    public int getPotentialReward() {
        // current reward potential varbit
        int reward = Vars.getBit(463);
        Brother target = barrows.getTargetBrother();
        // While a target brother is set and the done count is not six, that brother's reward value
        // is also subtracted and 2 is added. A value of 15 would give 870 - 500 - 15 + 2 = 357.
        if (isNotNull(target) &&
            notEqual(barrows.countDoneBrothers(), 6))
            return config.rewardPotential() * 10 - reward - target.getRewardValue() + 2;
        return config.rewardPotential() * 10 - reward;
    }

    public List<String> getMonsterNames(int potentialReward) {
        List<String> names = new ArrayList<>();
        List<String> eligibleNames = new ArrayList<>();
        // Above a potential reward of 80, only these four monsters count and thresholds are
        // ignored. At exactly 80, the threshold path is used.
        if (greaterThan(potentialReward, 80)) {
            for (TunnelMonster monster : Arrays.asList(
                    TunnelMonster.BLOODWORM,
                    TunnelMonster.SKELETON,
                    TunnelMonster.GIANT_CRYPT_RAT,
                    TunnelMonster.GIANT_CRYPT_SPIDER)) {
                names.add(monster.getNpcName());
            }
            return names;
        }
        TunnelMonster[] monsters = TunnelMonster.values();
        // Otherwise every monster whose threshold is at most potentialReward counts, in enum
        // order. The list is empty if every threshold is higher.
        for (int i = 0, monsterLength = monsters.length; lessThan(i, monsterLength); i++) {
            TunnelMonster tunnelMonster = monsters[i];
            if (lessOrEqual(tunnelMonster.getThreshold(), potentialReward)) eligibleNames.add(tunnelMonster.getNpcName());
        }
        return eligibleNames;
    }

    public List<NPC> getAttackingNpcs(int potentialReward) {
        // Keeps only NPCs whose interacting target is the local player by reference and whose name
        // is in the list. The list is rebuilt for every NPC tested.
        return NPCs.getAll(e -> isSame(e.getInteracting(), Players.getLocal())
                                && isNonZero(getMonsterNames(potentialReward).contains(e.getName()) ? 1 : 0));
    }

    private final SquireBarrows barrows;
    private final SquireBarrowsConfig config;

    @Inject
    public BarrowsCombatTracker(SquireBarrows barrows, SquireBarrowsConfig config) {
        this.barrows = barrows;
        this.config = config;
    }

    private static boolean isNonZero(int i1) {
        return i1 != 0;
    }

    private static boolean notEqual(int i1, int i2) {
        return i1 != i2;
    }

    private static boolean isSame(Object o1, Object o2) {
        return o1 == o2;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean greaterThan(int i1, int i2) {
        return i1 > i2;
    }

    private static boolean lessThan(int i1, int i2) {
        return i1 < i2;
    }

    private static boolean lessOrEqual(int i1, int i2) {
        return i1 <= i2;
    }

}
