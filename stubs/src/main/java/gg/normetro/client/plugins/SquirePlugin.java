// Stand-in for the Squire client: a plug-in run as prioritised tasks. Start creates each task of tasks() with the
// plug-in's injector, highest @TaskDesc priority first, registers the plug-in and the register = true tasks on the
// event bus, then calls onStart(). A tick posts GameTick, then runs the tasks until a blocking one returns true.
package gg.normetro.client.plugins;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin
{
    @Inject
    private Injector injector;

    @Inject
    private EventBus eventBus;

    private final List<Task> tasks = new ArrayList<>();
    private boolean running;
    private int idleTicks;

    protected abstract Class<?>[] tasks();

    protected abstract void onStart();

    protected abstract void onStop();

    private static TaskDesc desc(Task task)
    {
        return task.getClass().getAnnotation(TaskDesc.class);
    }

    public Injector getInjector()
    {
        return injector;
    }

    public void start()
    {
        tasks.clear();
        for (Class<?> type : tasks())
        {
            tasks.add((Task) injector.getInstance(type));
        }
        tasks.sort(Comparator.comparingInt((Task task) -> desc(task).priority()).reversed());
        eventBus.register(this);
        tasks.stream().filter(task -> desc(task).register()).forEach(eventBus::register);
        running = true;
        onStart();
        Log.info("Started " + getClass().getSimpleName() + ", tasks: "
                + tasks.stream().map(task -> desc(task).name()).collect(Collectors.joining(", ")));
    }

    public void stop()
    {
        running = false;
        eventBus.unregister(this);
        tasks.forEach(eventBus::unregister);
        onStop();
        Log.info("Stopped " + getClass().getSimpleName());
    }

    public void tick()
    {
        if (!running)
        {
            return;
        }
        eventBus.post(new GameTick());
        if (idleTicks > 0)
        {
            idleTicks--;
            return;
        }
        for (Task task : tasks)
        {
            if (!running)
            {
                return;
            }
            boolean done;
            try
            {
                done = task.run();
            }
            catch (RuntimeException e)
            {
                Log.error(desc(task).name() + " failed: " + e);
                continue;
            }
            idleTicks = Math.max(idleTicks, task.takeSleep());
            if (done && desc(task).blocking())
            {
                return;
            }
        }
    }
}
