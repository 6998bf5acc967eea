package barrows.task;

import net.runelite.api.Actor;
import net.runelite.api.coords.WorldPoint;

/**
 * The six brothers in the order the run cycles through them. The varbit is positive once the brother is killed
 * this run; the reward value, his combat level, is what his kill adds to the reward potential.
 */
public enum Brother {
    /**
     * The reward values add up to 656 once all six are killed: 98 + 115 + 115 + 98 + 115 + 115.
     */
    AHRIM("Ahrim the Blighted", 457, 98, new WorldPoint(3565, 3289, 0)),
    DHAROK("Dharok the Wretched", 458, 115, new WorldPoint(3575, 3298, 0)),
    GUTHAN("Guthan the Infested", 459, 115, new WorldPoint(3577, 3283, 0)),
    KARIL("Karil the Tainted", 460, 98, new WorldPoint(3566, 3275, 0)),
    TORAG("Torag the Corrupted", 461, 115, new WorldPoint(3553, 3283, 0)),
    VERAC("Verac the Defiled", 462, 115, new WorldPoint(3557, 3298, 0));

    private final String npcName;
    private final int varbitId;
    private final int rewardValue;
    private final WorldPoint spawnPoint;

    Brother(String npcName, int varbitId, int rewardValue, WorldPoint spawnPoint) {
        this.npcName = npcName;
        this.varbitId = varbitId;
        this.rewardValue = rewardValue;
        this.spawnPoint = spawnPoint;
    }

    public String getNpcName() {
        return npcName;
    }

    public int getVarbitId() {
        return varbitId;
    }

    public int getRewardValue() {
        return rewardValue;
    }

    // The surface tile where the brother's mound is dug into
    public WorldPoint getSpawnPoint() {
        return spawnPoint;
    }

    public static boolean isBrother(Actor actor) {
        for (Brother brother : values()) {
            // Only an exact, case-sensitive name match counts. An actor whose name is null gives
            // false rather than throwing.
            if (brother.npcName.equals(actor.getName())) {
                return true;
            }
        }
        return false;
    }
}
