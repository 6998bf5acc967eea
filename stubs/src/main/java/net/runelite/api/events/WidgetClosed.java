// Stand-in for the game client: an interface group was closed.
package net.runelite.api.events;

public class WidgetClosed
{
    private final int groupId;

    public WidgetClosed(int groupId)
    {
        this.groupId = groupId;
    }

    public int getGroupId()
    {
        return groupId;
    }
}
