/*
 * Teleports into the player's house when the config enables it, the player is in the Barrows
 * region, enough brothers are done and the run is flagged active, the same flag `ClaimChestTask`
 * sets from chat. Each failed check returns the `constants[0]` flag, and only the `enterHouse`
 * path returns true.
 */
package barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.movement.pathfinder.TeleportLoader;

@TaskDesc(
        name = "Going to house",
        priority = 50
)
public class GoToHouseTask extends Task {

    private static int[] constants;
    private final SquireBarrows barrows;
    private final SquireBarrowsConfig config;

    static {
        initConstants();
    }

    @Inject
    public GoToHouseTask(final SquireBarrows barrows, final SquireBarrowsConfig config) {
        this.barrows = barrows;
        this.config = config;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    // Small integer lookup table used instead of literals
    private static void initConstants() {
        (constants = new int[3])[0] = (0x43 ^ 0x7 ^ (0x1F ^ 0x1A)) & (0x36 ^ 0x4F ^ (0xA ^ 0x32) ^ -" ".length());
        GoToHouseTask.constants[1] = 0x2a ^ 0x1c ^ (0xb ^ 0x3b);
        GoToHouseTask.constants[2] = " ".length();
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    @Override
    public boolean run() {
        if (isZero(this.config.useHouse() ? 1 : 0)) {
            return GoToHouseTask.constants[0] != 0;
        }
        if (isZero(this.barrows.isInBarrowsRegion() ? 1 : 0)) {
            return GoToHouseTask.constants[0] != 0;
        }
        // Fewer than `constants[1]` done brothers keeps the player at Barrows.
        if (isLess(this.barrows.countDoneBrothers(), GoToHouseTask.constants[1])) {
            return GoToHouseTask.constants[0] != 0;
        }
        if (isZero(this.barrows.isActive() ? 1 : 0)) {
            return GoToHouseTask.constants[0] != 0;
        }
        // Checking `canEnterHouse` first means `enterHouse` is called only when a way into the
        // house is available.
        if (isZero(TeleportLoader.canEnterHouse() ? 1 : 0)) {
            return GoToHouseTask.constants[0] != 0;
        }
        TeleportLoader.enterHouse();
        return GoToHouseTask.constants[2] != 0;
    }
}
