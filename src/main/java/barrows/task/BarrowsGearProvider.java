package barrows.task;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.barrows.SquireBarrowsConfig;

import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

/**
 * One shared instance; every accessor reads the config on each call, so a changed selection takes
 * effect on the next call.
 */
@Singleton
public class BarrowsGearProvider {

    private final SquireBarrowsConfig config;

    public int[] tunnelGearIds() {
        return getSetupIds(config.tunnelGear());
    }

    /**
     * With no setup selected, returns an empty array rather than null, so callers can loop over
     * the result without a check.
     */
    public int[] getSetupIds(ConfigStorageBox<EquipmentSetup> box) {
        EquipmentSetup setup = box.selected(EquipmentSetup.class);
        return setup != null ? setup.getIds() : new int[0];
    }

    public BankLoadout getBankLoadout() {
        return config.bankLoadout().selected(BankLoadout.class);
    }

    public int[] getBrotherGear(Brother brother) {
        return switch (brother) {
            case AHRIM -> getSetupIds(config.ahrimGear());
            case KARIL -> getSetupIds(config.karilGear());
            // Every brother other than Ahrim and Karil uses the mage setup.
            default -> getSetupIds(config.mageGear());
        };
    }

    public int[] getBrotherSpecGear(Brother brother) {
        return switch (brother) {
            case AHRIM -> getSetupIds(config.ahrimSpecGear());
            case KARIL -> getSetupIds(config.karilSpecGear());
            // Only Ahrim and Karil have spec setups; every other brother gets an empty array.
            default -> new int[0];
        };
    }

    @Inject
    public BarrowsGearProvider(SquireBarrowsConfig config) {
        this.config = config;
    }

}
