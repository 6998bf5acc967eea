// Stand-in for the Squire client's game client: a test client.
package net.runelite.rs.api;

import net.runelite.api.Client;

public class RSClient extends Client
{
    public boolean isTesting()
    {
        return true;
    }
}
