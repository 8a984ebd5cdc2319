// Working replacement for the framework's thread helper.
package com.quatelor.common;

public final class ThreadUtil {
	private ThreadUtil() {
	}

	/** Sleeps the given time; an interruption ends the sleep and keeps the interrupt flag. */
	public static void milliSleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
