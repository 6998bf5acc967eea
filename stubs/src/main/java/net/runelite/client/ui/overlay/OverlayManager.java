// Stand-in for the Squire client: the overlays drawn over the game view.
package net.runelite.client.ui.overlay;

import gg.normetro.client.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class OverlayManager
{
    private final List<Overlay> overlays = new ArrayList<>();

    public boolean add(Overlay overlay)
    {
        Log.info("Overlay added: " + overlay.getClass().getSimpleName());
        // Adds duplicates too, while RuneLite's manager refuses an overlay that was already added.
        return overlays.add(overlay);
    }

    public boolean remove(Overlay overlay)
    {
        Log.info("Overlay removed: " + overlay.getClass().getSimpleName());
        return overlays.remove(overlay);
    }

    public List<Overlay> getOverlays()
    {
        return overlays;
    }
}
