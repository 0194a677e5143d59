/* Working replacement for the plug-in framework the plug-in extends: it really runs the tasks. */
package gg.normetro.client.plugins.fw;

import gg.normetro.client.util.Log;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import lombok.Getter;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;

/**
 * Runs one pass of the tasks every game tick, in descending priority.
 */
public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	/**
	 * The name of the last task that acted
	 */
	@Getter
	private String currentTask;
	private int sleepTicks;

	public void add(Task task)
	{
		task.manager = this;
		tasks.add(task);
		tasks.sort(Comparator.comparingInt((Task t) -> desc(t).priority()).reversed());
	}

	public void clear()
	{
		tasks.clear();
	}

	void sleep(int ticks)
	{
		sleepTicks = ticks;
	}

	@Subscribe
	private void onGameTick(GameTick tick)
	{
		if (sleepTicks > 0)
		{
			sleepTicks--;
			return;
		}
		for (Task task : tasks)
		{
			TaskDesc desc = desc(task);
			boolean acted;
			try
			{
				acted = task.run();
			}
			catch (Exception e)
			{
				Log.info("Task " + desc.name() + " failed: " + e);
				continue;
			}
			if (acted)
			{
				currentTask = desc.name();
				if (desc.blocking())
				{
					return;
				}
			}
		}
	}

	private static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
