/*
 * Sunrise module, named by the cyclic brake test monitor constant, that exposes a single stop
 * request output port, added in the constructor and handed out by its getter.
 */
package com.quatelor.med.cyclicBrakeTest.internal;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.OutPort;

public class CyclicBrakeTestMonitorModule extends Module {
	public static final String CYCLIC_BRAKETEST_MONITOR_EVENT = "CyclicBrakeTestMonitorMsg";
	
	/**
	 * Parameter name for the monitor mode.
	 */
	public static final String PARAM_MONITORMODE = "monitorMode";
	
	/**
	 * Parameter which defines the number of brakes. 
	 */
	public static final String PARAM_NUMBER_OF_BRAKES = "numberOfBrakes";
	
	private static final String PORT_STOPREQUEST = "StopRequest";
	
	private OutPort _stopRequestOut = null;
	
	public CyclicBrakeTestMonitorModule() {
		super(BrakeTestMonitorHelper.CYCLIC_BRAKETEST_MONITOR);
		// The port is added here once, so the getter returns it rather than null after
		// construction.
		_stopRequestOut = addOutPort(PORT_STOPREQUEST);
	}
	
	public OutPort getStopRequestOutport() {
		return _stopRequestOut;
	}
}
