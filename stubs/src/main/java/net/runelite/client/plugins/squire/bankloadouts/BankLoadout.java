// Stand-in for the Squire client: a stored loadout to withdraw from the bank.
package net.runelite.client.plugins.squire.bankloadouts;

import net.runelite.client.plugins.squire.inventory.InventorySetup;

public class BankLoadout
{
    private final InventorySetup inventorySetup;

    public BankLoadout(InventorySetup inventorySetup)
    {
        this.inventorySetup = inventorySetup;
    }

    public InventorySetup getInventorySetup()
    {
        return inventorySetup;
    }
}
