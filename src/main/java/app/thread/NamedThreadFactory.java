package app.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import app.service.ipc.ConnectionRunnable;

/**
 * Thread factory that creates threads through {@link java.util.concurrent.Executors#defaultThreadFactory()}
 * and gives each of them the same name.
 */
public final class NamedThreadFactory implements ThreadFactory
{
	/**
	 * Each call to newThread wraps the runnable and renames the thread, so threads from one
	 * factory share this single name and cannot be told apart by it.
	 */
	public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
	public final String threadName;

	/**
	 * Initializes a new instance of thread factory
	 *
	 * @param threadName name to use for each created thread
	 */
	public NamedThreadFactory(String threadName)
	{
		this.threadName = threadName;
	}

	/**
	 * Creates a thread for the given runnable and names it with the name provided to the constructor
	 * of this factory
	 *
	 * @param runnable runnable to associate with the new thread
	 *
	 * @return newly created thread with its name set
	 */
	@Override
	public final Thread newThread(Runnable runnable)
	{
		// The thread runs the ConnectionRunnable wrapper, not the given runnable directly; the
		// wrapper is built before the default factory sees it.
		final var r = new ConnectionRunnable(1, runnable);
		final var thread = defaultFactory.newThread(r);
		thread.setName(threadName);
		return thread;
	}
}
