/* Stand-in for the game client (a plain stand-in so the plug-in runs; not the real client). */
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls every @Subscribe method (private ones too) whose one parameter is the event's type.
 */
public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	public void unregister(Object subscriber)
	{
		subscribers.removeIf(s -> s == subscriber);
	}

	public void post(Object event)
	{
		for (Object subscriber : new ArrayList<>(subscribers))
		{
			for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
			{
				for (Method method : type.getDeclaredMethods())
				{
					if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0] == event.getClass())
					{
						invoke(subscriber, method, event);
					}
				}
			}
		}
	}

	private static void invoke(Object subscriber, Method method, Object event)
	{
		try
		{
			method.setAccessible(true);
			method.invoke(subscriber, event);
		}
		catch (InvocationTargetException | IllegalAccessException e)
		{
			Throwable cause = e.getCause() == null ? e : e.getCause();
			System.err.println("Event subscriber " + method + " failed: " + cause);
		}
	}
}
