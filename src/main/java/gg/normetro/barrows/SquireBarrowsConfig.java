/*
 * Declares the plug-in's settings in one group, read through default methods: switches for
 * banking, the house and restoring, an eating threshold, the reward potential to reach, gear
 * setups and bank loadouts held in ConfigStorageBox values, and an offensive prayer for each kind
 * of foe. The tests change them by key through ConfigManager, and the tasks react on the next
 * tick.
 */
package gg.normetro.barrows;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

/**
 * The tests write to this group name, with each keyName below as the key, so renaming either one
 * breaks every setting.
 */
@ConfigGroup("squirebarrows")
public interface SquireBarrowsConfig extends Config
{
    @ConfigItem(
            keyName = "useBank",
            name = "Use bank",
            description = "Walk to a bank and withdraw the loadout when supplies run out"
    )
    default boolean useBank()
    {
        // With this left on, the first tick from an empty inventory away from Barrows walks to the
        // bank. Turning it off stops that walk.
        return true;
    }

    @ConfigItem(
            keyName = "useHouse",
            name = "Use house",
            description = "Go to the house after a run"
    )
    default boolean useHouse()
    {
        // When on, and once all six brothers are killed, the run ends with a house teleport. That
        // happens only while a teleport to house item is carried.
        return false;
    }

    @ConfigItem(
            keyName = "bankForPrayer",
            name = "Bank for prayer",
            description = "Bank when no prayer potion is left"
    )
    default boolean bankForPrayer()
    {
        // If this and bankForFood are both off, a player with no supplies goes on to Barrows
        // instead of banking, toggling run first when energy is at 50.
        return true;
    }

    @ConfigItem(
            keyName = "bankForFood",
            name = "Bank for food",
            description = "Bank when no food is left"
    )
    default boolean bankForFood()
    {
        return true;
    }

    @ConfigItem(
            keyName = "eatAtHp",
            name = "Eat at HP",
            description = "Eat when hit points are at or below this"
    )
    default int eatAtHp()
    {
        return 50;
    }

    @ConfigItem(
            keyName = "rewardPotential",
            name = "Reward potential",
            description = "The reward potential to reach; ten times this is compared with the potential varbit"
    )
    default int rewardPotential()
    {
        // With 87 the goal is 870 on the potential varbit. A varbit of 500 leaves 370 to earn, and
        // at 870 nothing is left, so even a Skeleton (77) is no longer fought.
        return 87;
    }

    @ConfigItem(
            keyName = "restoreMidTrip",
            name = "Restore mid trip",
            description = "Go to the house to restore prayer during a run"
    )
    default boolean restoreMidTrip()
    {
        // In the tunnels, zero prayer triggers a house teleport. On the surface with five brothers
        // killed it needs at least 25 points missing: at level 70, 45 points teleports and 46 does
        // not.
        return false;
    }

    @ConfigItem(
            keyName = "neverRisk",
            name = "Never risk",
            description = "Never leave a fight to restore"
    )
    default boolean neverRisk()
    {
        return false;
    }

    @ConfigItem(
            keyName = "specOnAhrim",
            name = "Spec on Ahrim",
            description = "Use the special attack setup on Ahrim"
    )
    default boolean specOnAhrim()
    {
        return false;
    }

    @ConfigItem(
            keyName = "specOnKaril",
            name = "Spec on Karil",
            description = "Use the special attack setup on Karil"
    )
    default boolean specOnKaril()
    {
        // Speccing also needs karilSpecGear to be set, and enough energy for the spec weapon.
        // Without the gear no swap happens, even at 100 energy.
        return false;
    }

    @ConfigItem(
            keyName = "bankLoadout",
            name = "Bank loadout",
            description = "The loadout to withdraw from the bank"
    )
    default ConfigStorageBox<BankLoadout> bankLoadout()
    {
        // An empty box means nothing is withdrawn and the chest counts as ready. A slot of -1 in a
        // loadout is skipped.
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "tunnelGear",
            name = "Tunnel gear",
            description = "The gear for the tunnel monsters"
    )
    default ConfigStorageBox<EquipmentSetup> tunnelGear()
    {
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "mageGear",
            name = "Mage gear",
            description = "The gear for every brother but Ahrim and Karil"
    )
    default ConfigStorageBox<EquipmentSetup> mageGear()
    {
        // Every brother other than Ahrim and Karil uses this setup, as Dharok and Torag do in the
        // tests.
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "ahrimGear",
            name = "Ahrim gear",
            description = "The gear for Ahrim"
    )
    default ConfigStorageBox<EquipmentSetup> ahrimGear()
    {
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "karilGear",
            name = "Karil gear",
            description = "The gear for Karil"
    )
    default ConfigStorageBox<EquipmentSetup> karilGear()
    {
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "ahrimSpecGear",
            name = "Ahrim spec gear",
            description = "The special attack gear for Ahrim"
    )
    default ConfigStorageBox<EquipmentSetup> ahrimSpecGear()
    {
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "karilSpecGear",
            name = "Karil spec gear",
            description = "The special attack gear for Karil"
    )
    default ConfigStorageBox<EquipmentSetup> karilSpecGear()
    {
        // Only Ahrim and Karil have spec setups. Any other brother gets an empty id array.
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "karilOffensive",
            name = "Karil offensive",
            description = "The offensive prayer against Karil"
    )
    default OffensivePrayer karilOffensive()
    {
        // The chosen prayer is flicked before the matching protection prayer, for example
        // EAGLE_EYE then PROTECT_FROM_MISSILES against Karil. NONE carries an empty prayer list.
        return OffensivePrayer.NONE;
    }

    @ConfigItem(
            keyName = "ahrimOffensive",
            name = "Ahrim offensive",
            description = "The offensive prayer against Ahrim"
    )
    default OffensivePrayer ahrimOffensive()
    {
        return OffensivePrayer.NONE;
    }

    @ConfigItem(
            keyName = "defaultOffensive",
            name = "Brother offensive",
            description = "The offensive prayer against the other brothers"
    )
    default OffensivePrayer defaultOffensive()
    {
        return OffensivePrayer.NONE;
    }

    @ConfigItem(
            keyName = "tunnelOffensive",
            name = "Tunnel offensive",
            description = "The offensive prayer against the tunnel monsters"
    )
    default OffensivePrayer tunnelOffensive()
    {
        // This applies to tunnel monsters: against a Bloodworm, AUGURY is flicked with
        // PROTECT_FROM_MELEE.
        return OffensivePrayer.NONE;
    }
}
