package gg.normetro.barrows;

import java.util.List;

import net.runelite.api.Prayer;

/*
 * The offensive prayers that can be chosen for a fight, or none
 */
public enum OffensivePrayer
{
    NONE(),
    EAGLE_EYE(Prayer.EAGLE_EYE),
    RIGOUR(Prayer.RIGOUR),
    MYSTIC_MIGHT(Prayer.MYSTIC_MIGHT),
    AUGURY(Prayer.AUGURY),
    PIETY(Prayer.PIETY);

    private final List<Prayer> prayers;

    OffensivePrayer(Prayer... prayers)
    {
        // List.of makes the list unmodifiable. NONE gets an empty one, so choosing it adds no
        // prayer.
        this.prayers = List.of(prayers);
    }

    public List<Prayer> getPrayers()
    {
        return prayers;
    }
}
