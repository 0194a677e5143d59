/* Working replacement for the plug-in framework the plug-in extends: it really runs the tasks. */
package gg.normetro.client.plugins.fw;

public abstract class Task
{
	TaskManager manager;

	/**
	 * Runs once a pass; true when the task acted.
	 */
	public abstract boolean run();

	/**
	 * No pass runs for that many ticks.
	 */
	protected void sleep(int ticks)
	{
		manager.sleep(ticks);
	}
}
