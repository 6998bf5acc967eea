// Stand-in for the Squire client: a setting that holds the selected one of the player's stored setups.
package net.runelite.client.config;

public class ConfigStorageBox<T>
{
    private final T selected;

    public ConfigStorageBox()
    {
        this(null);
    }

    public ConfigStorageBox(T selected)
    {
        this.selected = selected;
    }

    public T selected(Class<T> type)
    {
        return type.isInstance(selected) ? selected : null;
    }
}
