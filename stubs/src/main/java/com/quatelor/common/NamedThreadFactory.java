// Working replacement for the framework's thread factory: names its threads and sets their daemon flag.
package com.quatelor.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
	private final String _name;
	private final boolean _daemon;
	private final AtomicInteger _count = new AtomicInteger();

	public NamedThreadFactory(String name, boolean daemon) {
		_name = name;
		_daemon = daemon;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		Thread thread = new Thread(runnable, _name + "-" + _count.incrementAndGet());
		thread.setDaemon(_daemon);
		return thread;
	}
}
