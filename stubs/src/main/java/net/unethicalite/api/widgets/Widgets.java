// Stand-in for the Squire client: interface components by group and child.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class Widgets
{
    public static Widget get(int groupId, int childId)
    {
        return Static.getClient().getWidget(groupId << 16 | childId);
    }
}
