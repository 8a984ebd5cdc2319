package com.quatelor.med.cyclicBrakeTest;

/**
 * Receives monitoring state changes as BrakeTestMonitorEvent objects, not raw SPR messages.
 */
public interface IBrakeTestMonitorListener {
	/**
	 * Notifies the listener about the state changes of the brake test monitoring.
	 * 
	 * @param event
	 */
	public void onMonitoringStateChanged(BrakeTestMonitorEvent event);
}
