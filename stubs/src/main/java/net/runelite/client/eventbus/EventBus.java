// Stand-in for the Squire client: calls each registered @Subscribe method whose one parameter takes the posted
// event; a subscriber that throws is logged and the rest go on.
package net.runelite.client.eventbus;

import gg.normetro.client.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

@Singleton
public class EventBus
{
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public void register(Object subscriber)
    {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber)
    {
        subscribers.remove(subscriber);
    }

    public void post(Object event)
    {
        for (Object subscriber : subscribers)
        {
            // Scans only public methods, and again at each post, while RuneLite's bus also finds
            // non-public @Subscribe methods.
            for (Method method : subscriber.getClass().getMethods())
            {
                // Also calls methods whose parameter is a supertype of the event, while RuneLite's
                // bus matches the event's exact class.
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event))
                {
                    try
                    {
                        method.invoke(subscriber, event);
                    }
                    catch (InvocationTargetException e)
                    {
                        Log.error(subscriber.getClass().getSimpleName() + "." + method.getName() + " failed: " + e.getCause());
                    }
                    catch (IllegalAccessException e)
                    {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
