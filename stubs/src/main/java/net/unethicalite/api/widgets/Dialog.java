// Stand-in for the Squire client: the open dialog, and choosing its options.
package net.unethicalite.api.widgets;

import java.util.Arrays;

import net.runelite.api.DialogOption;
import net.unethicalite.client.Static;

public class Dialog
{
    public static boolean isOpen()
    {
        return Static.getClient().dialogOpen;
    }

    public static void invokeDialog(DialogOption... options)
    {
        Static.getClient().act("dialog", Arrays.toString(options));
    }
}
