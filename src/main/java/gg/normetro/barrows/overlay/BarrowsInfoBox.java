/*
 * Draws the plug-in's kill count and unique-drop count as two white text lines, stacked from the
 * top-left, and returns the box they fill.
 */
package gg.normetro.barrows.overlay;

import gg.normetro.barrows.SquireBarrows;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import javax.inject.Inject;

import net.runelite.client.ui.overlay.Overlay;

/*
 * Shows the run's figures: the kill count and the unique drops
 */
public class BarrowsInfoBox extends Overlay
{
    private final SquireBarrows plugin;

    @Inject
    public BarrowsInfoBox(SquireBarrows plugin)
    {
        this.plugin = plugin;
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        String[] lines = {"Kill count: " + plugin.getKillCount(), "Unique drops: " + plugin.getLootCount()};
        FontMetrics metrics = graphics.getFontMetrics();
        int width = 0;
        graphics.setColor(Color.WHITE);
        for (int i = 0; i < lines.length; i++)
        {
            // Line i sits i line heights below the first, whose baseline is at the ascent so its
            // top touches y = 0.
            graphics.drawString(lines[i], 0, metrics.getAscent() + i * metrics.getHeight());
            width = Math.max(width, metrics.stringWidth(lines[i]));
        }
        // The width is that of the widest line and the height is two full line heights.
        return new Dimension(width, lines.length * metrics.getHeight());
    }
}
