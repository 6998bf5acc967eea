package barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.game.House;

@TaskDesc(name = "Drinking from pool", priority = 250, blocking = true)
public class PoolDrinkTask extends Task {
    private final SquireBarrows barrows;

    @Inject
    public PoolDrinkTask(final SquireBarrows barrows) {
        this.barrows = barrows;
    }

    @Override
    public boolean run() {
        if (!House.isInside()) {
            return false;
        }
        barrows.setActive(false);
        if (!House.isPoolDrinkUseful()) {
            return false;
        }
        return House.drinkFromPool();
    }
}
