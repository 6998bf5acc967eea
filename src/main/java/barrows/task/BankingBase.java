/*
 * Base class for banking tasks. run() hands off to the subclass's performBanking() only when three
 * things hold: banking is enabled in the config, the plugin has flagged the chest ready, and the
 * bank is open. If any of these fails, run() returns false.
 */
package barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;

import net.unethicalite.api.items.Bank;

public abstract class BankingBase extends Task {
	protected final SquireBarrowsConfig config;
	protected final BarrowsGearProvider gearProvider;
	protected final SquireBarrows barrows;

	@Override
	public boolean run() {

		// Each gate converts its boolean to 1 or 0 and tests it with isZero. The first failing
		// gate ends the call, so performBanking is never reached.
		if (isZero(config.useBank() ? 1 : 0)) {
			return false;
		}

		if (isZero(barrows.isChestReady() ? 1 : 0)) {
			return false;
		}

		if (isZero(Bank.isOpen() ? 1 : 0)) {
			return false;
		}

		return performBanking();
	}

	public abstract boolean performBanking();

	private static boolean isZero(int paramInt) {
		return paramInt == 0;
	}

	protected BankingBase(SquireBarrows barrows, SquireBarrowsConfig config) {
		this.barrows = barrows;
		this.config = config;

		// The gear provider is read once from the plugin here, so every subclass uses the plugin's
		// provider for the object's whole life.
		this.gearProvider = barrows.getGearProvider();
	}
}
