// Stand-in for the game client: an interface component, plain state; interacting appends a line to the client's
// actions, naming the component as group:child.
package net.runelite.api.widgets;

import java.util.Arrays;

import net.unethicalite.client.Static;

public class Widget
{
    private final int id;
    private final int modelId;
    public boolean hidden;

    public Widget(int id, int modelId)
    {
        this.id = id;
        this.modelId = modelId;
    }

    public int getId()
    {
        return id;
    }

    public int getModelId()
    {
        return modelId;
    }

    public boolean isHidden()
    {
        return hidden;
    }

    public void interact(String action)
    {
        Static.getClient().act("widget " + (id >> 16) + ":" + (id & 0xffff), action);
    }

    public void interact(int... menu)
    {
        interact(Arrays.toString(menu));
    }
}
