package barrows.task;

import com.google.inject.Inject;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(
        name = "Walking to Bank",
        priority = 2147470310
)
public class WalkToBank extends Task {
    private final Client client;
    private final SquireBarrows barrows;
    private final SquireBarrowsConfig config;
    private BankLocation bankTarget;

    @Inject
    public WalkToBank(Client client, SquireBarrows barrows, SquireBarrowsConfig config) {
        this.client = client;
        this.barrows = barrows;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!config.useBank())
            return false;

        if (client.getGameState() != GameState.LOGGED_IN)
            return false;

        if (!barrows.isChestReady())
            return false;

        if (Bank.isOpen())
            return false;

        // The nearest bank is looked up once and reused afterwards.
        if (bankTarget == null)
            bankTarget = BankLocation.getNearestCommon();

        if (!Bank.open()) {
            Log.info("Walking to bank: " + bankTarget.toString());
            Movement.walkTo(bankTarget);
        }

        return true;
    }
}
