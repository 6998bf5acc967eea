// Stand-in for the Squire client: a stored set of equipment, item ids by slot index, -1 for an empty slot.
package net.runelite.client.plugins.squire.equipment;

import net.runelite.api.EquipmentInventorySlot;

public class EquipmentSetup
{
    private final int[] ids;

    public EquipmentSetup(int... ids)
    {
        this.ids = ids;
    }

    public int[] getIds()
    {
        return ids;
    }

    public int get(EquipmentInventorySlot slot)
    {
        return slot.getSlotIdx() < ids.length ? ids[slot.getSlotIdx()] : -1;
    }
}
