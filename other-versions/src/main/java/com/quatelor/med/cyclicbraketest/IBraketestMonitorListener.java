package com.quatelor.med.cyclicbraketest;

/**
 * Observer for brake test monitor. CallBacks will be invoked for all
 * applications on robot, if cyclic Brakerequest is configured (correctly) for
 * joint axis of that robot in anyApp and a non-null periodicity is set system
 * wide.
 *
 */
public interface IBraketestMonitorListener
{

	/**
	 * Will be called every time monitor changes its state.
	 * 
	 * @param brakeTestEvent
	 *            containing informations.
	 */
	void onMonitoringStateChanged(IBraketestMonitorEvent brakeTestEvent);

	/**
	 * Will be called on end of braketest. {@link #onMonitoringStateChanged(IBraketestMonitorEvent)} will be called
	 * after this call.<br>
	 * No exceptions will be caught, consider own exception handling.
	 * 
	 * @param brakeTestEvent
	 *            containing informations.
	 */
	void onBraketestFinished(IBraketestEvent brakeTestEvent);

	/**
	 * Will be called when disk space errors occur.
	 * 
	 * @param message
	 *            from the logging mechanism
	 */
	void onDiskSpaceWarning(String message);

}
