package com.quatelor.med.cyclicBrakeTest.internal;

import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;

/**
 * Works on raw SPR messages, unlike IBrakeTestMonitorListener events.
 */
public interface IBrakeTestMonitorSPRListener {
	/**
	 * Notifies the SPR listener about a new data entry in the SPR.
	 * 
	 * @param message
	 */
	void onEvent(Message message);
}
