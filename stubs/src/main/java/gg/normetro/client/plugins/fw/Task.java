// Stand-in for the Squire client: one step of a plug-in, run each tick; sleep(n) idles the task loop for n ticks.
package gg.normetro.client.plugins.fw;

public abstract class Task
{
    private int sleepTicks;

    public abstract boolean run();

    public void sleep(int ticks)
    {
        sleepTicks = ticks;
    }

    public int takeSleep()
    {
        int ticks = sleepTicks;
        sleepTicks = 0;
        return ticks;
    }
}
