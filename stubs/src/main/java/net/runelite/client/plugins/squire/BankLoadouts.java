// Stand-in for the Squire client: withdrawing a loadout appends a line to the client's actions and completes with
// whether the bank holds every item of the loadout's inventory.
package net.runelite.client.plugins.squire;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.client.Static;

public class BankLoadouts
{
    public static CompletableFuture<Boolean> withdraw(BankLoadout loadout, boolean wait)
    {
        Client client = Static.getClient();
        int[] ids = loadout.getInventorySetup().getIds();
        client.act("bank", "withdraw " + Arrays.toString(ids));
        boolean held = Arrays.stream(ids).filter(id -> id != -1).allMatch(id ->
                client.bank.stream().filter(it -> it.getId() == id).count() >= Arrays.stream(ids).filter(other -> other == id).count());
        return CompletableFuture.completedFuture(held);
    }
}
