// Stand-in for the Squire client: a stored inventory, item ids by slot, -1 for an empty slot.
package net.runelite.client.plugins.squire.inventory;

public class InventorySetup
{
    private final int[] ids;

    public InventorySetup(int... ids)
    {
        this.ids = ids;
    }

    public int[] getIds()
    {
        return ids;
    }
}
