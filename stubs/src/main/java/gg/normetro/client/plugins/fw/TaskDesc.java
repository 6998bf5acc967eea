// Stand-in for the Squire client: a task's name, its priority (highest runs first), whether a true run ends the
// tick's run, and whether the task is registered on the event bus.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
    String name();

    int priority();

    boolean blocking() default false;

    boolean register() default false;
}
