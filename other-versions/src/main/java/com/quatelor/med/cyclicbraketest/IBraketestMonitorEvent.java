package com.quatelor.med.cyclicbraketest;

/**
 * Informs observer about change of state of monitor and braketest scheduling
 * conditions.
 *
 */
public interface IBraketestMonitorEvent
{

	/**
	 * Gets current state of monitor.
	 * 
	 * @return {@link EBraketestMonitorState} of monitor
	 */
	EBraketestMonitorState getState();

	/**
	 * Gets previous state of monitor.
	 * 
	 * @return previous {@link EBraketestMonitorState} of monitor
	 */
	EBraketestMonitorState getPreviousState();

	/**
	 * True if braketest can be postponed right at this moment.
	 * 
	 * @return true if braketest can be postponed right now, else false
	 */
	boolean isBraketestPostponeable();

	/**
	 * Gets the executability of the next or current braketest.
	 * 
	 * @return true if braketest can be performed at any position of a joint,
	 *         else false
	 */
	boolean isBraketestExecutable();

}
