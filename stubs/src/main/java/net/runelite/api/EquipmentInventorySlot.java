// Stand-in for the game client: the equipment slots that are used, with their index in a setup.
package net.runelite.api;

public enum EquipmentInventorySlot
{
    WEAPON(3);

    private final int slotIdx;

    EquipmentInventorySlot(int slotIdx)
    {
        this.slotIdx = slotIdx;
    }

    public int getSlotIdx()
    {
        return slotIdx;
    }
}
