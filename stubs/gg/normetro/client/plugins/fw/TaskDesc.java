/* Working replacement for the plug-in framework the plug-in extends: it really runs the tasks. */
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

	int priority() default 0;

	/**
	 * A blocking task that returns true ends the tick's pass.
	 */
	boolean blocking() default false;

	/**
	 * The task is registered on the EventBus while the plug-in runs.
	 */
	boolean register() default false;
}
