package barrows.task;

/**
 * The monsters of the tunnels. The threshold is the monster's combat level, what its kill adds to the reward
 * potential, so it is worth killing while at least that much potential is left.
 */
public enum TunnelMonster {
    /**
     * Thresholds rise from 43 to 79 down the list, so with less than 43 potential left no tunnel
     * monster is worth a kill.
     */
    CRYPT_RAT("Crypt rat", 43),
    BLOODWORM("Bloodworm", 52),
    CRYPT_SPIDER("Crypt spider", 56),
    GIANT_CRYPT_RAT("Giant crypt rat", 76),
    SKELETON("Skeleton", 77),
    GIANT_CRYPT_SPIDER("Giant crypt spider", 79);

    private final String npcName;
    private final int threshold;

    TunnelMonster(String npcName, int threshold) {
        this.npcName = npcName;
        this.threshold = threshold;
    }

    public String getNpcName() {
        return npcName;
    }

    public int getThreshold() {
        return threshold;
    }
}
