/* Working replacement for the plug-in framework the plug-in extends: it really runs the tasks. */
package gg.normetro.client.plugins;

import com.google.inject.Injector;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;
import lombok.Getter;
import lombok.Setter;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;

/**
 * A plug-in whose tasks are created through its injector on start and run once every game tick.
 */
public abstract class SquirePlugin extends Plugin
{
	@Inject
	private Injector injector;

	@Inject
	private EventBus bus;

	@Getter
	private final TaskManager manager = new TaskManager();

	private final List<Object> registered = new ArrayList<>();

	@Getter
	@Setter
	private boolean paintDisabled;

	protected abstract void onStart();

	protected abstract void onStop();

	protected abstract Class<?>[] tasks();

	@Override
	public void startUp()
	{
		onStart();
		for (Class<?> type : tasks())
		{
			Task task = (Task) injector.getInstance(type);
			manager.add(task);
			if (type.getAnnotation(TaskDesc.class).register())
			{
				bus.register(task);
				registered.add(task);
			}
		}
		bus.register(manager);
	}

	@Override
	public void shutDown()
	{
		bus.unregister(manager);
		manager.clear();
		registered.forEach(bus::unregister);
		registered.clear();
		onStop();
	}
}
