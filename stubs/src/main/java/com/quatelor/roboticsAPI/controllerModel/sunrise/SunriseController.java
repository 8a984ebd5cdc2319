// Stand-in for the controller framework's controller: the state port cache, the application state SPR
// (holding the application state module), one execution service and the simulated cyclic brake test
// monitor. The run-facing calls at the end feed it state port changes, safety state changes, a lost
// connection and a shutdown.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.RoboticsAPIContext;
import com.quatelor.roboticsAPI.controllerModel.Controller;
import com.quatelor.roboticsAPI.controllerModel.StatePortData;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SSR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.ApplicationStateModule;
import com.quatelor.roboticsAPI.deviceModel.Device;
import com.quatelor.roboticsAPI.deviceModel.Robot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SunriseController extends Controller implements ISunriseRequestService {
	private final SunriseExecutionService _executionService = new SunriseExecutionService(this);
	private final Map<String, StatePortData> _statePortCache = new ConcurrentHashMap<String, StatePortData>();
	private final SPR _applicationStateSPR = new SPR();
	private final ApplicationStateModule _applicationStateModule = new ApplicationStateModule();
	private final SimulatedBrakeTestMonitor _brakeTestMonitor = new SimulatedBrakeTestMonitor(_applicationStateSPR);

	public SunriseController(RoboticsAPIContext context, String name) {
		super(context, name);
		_applicationStateSPR.addModule(_applicationStateModule);
	}

	/** Called by the host first: starts the application state SPR. */
	public void onInitialize() {
		_applicationStateSPR.getRuntime().setState(SPRState.Active);
	}

	/** Called by the host before the application runs; false would stop it from starting. */
	public boolean afterInitialize() {
		return true;
	}

	@Override
	public SunriseExecutionService getExecutionService() {
		return _executionService;
	}

	public SPR getApplicationStateSPR() {
		return _applicationStateSPR;
	}

	public ApplicationStateModule getApplicationStateModule() {
		return _applicationStateModule;
	}

	/** Requests to the brake test monitor are answered by the simulated one; the stand-in has no others. */
	@Override
	public Message sendSynchronousSSR(SSR ssr) {
		if (!SimulatedBrakeTestMonitor.NAME.equals(ssr.getComponentType())) {
			throw new IllegalArgumentException("The stand-in has no compound " + ssr.getComponentType());
		}
		return _brakeTestMonitor.answer(ssr);
	}

	public Map<String, StatePortData> getStatePortCache() {
		return _statePortCache;
	}

	public StatePortData getStatePortData(String portName) {
		return _statePortCache.get(portName);
	}

	public Collection<StatePortData> collectStatePortData() {
		return new ArrayList<StatePortData>(_statePortCache.values());
	}

	public void cancelSPR(SPR spr) {
		spr.cancel();
	}

	/* The framework's own listeners of these four notifications are not part of the stand-in. */

	protected void fireControllerShutdown() {
	}

	protected void fireStatePortChanged(StatePortData data) {
	}

	protected void fireDeviceSafetyStateChanged(Device device, SunriseSafetyState newSafetyState) {
	}

	protected void fireConnectionLost() {
	}

	/** Run-facing: the simulated cyclic brake test monitor. */
	public SimulatedBrakeTestMonitor getSimulatedBrakeTestMonitor() {
		return _brakeTestMonitor;
	}

	/** Run-facing: a state port reports new data. */
	public void updateStatePort(StatePortData data) {
		_statePortCache.put(data.getPortName(), data);
		fireStatePortChanged(data);
	}

	/** Run-facing: the robot's safety state changes. */
	public void changeSafetyState(Robot robot, SunriseSafetyState safetyState) {
		robot.setSafetyState(safetyState);
		fireDeviceSafetyStateChanged(robot, safetyState);
	}

	/** Run-facing: the connection to the controller is lost. */
	public void loseConnection() {
		fireConnectionLost();
	}

	/** Run-facing: the controller shuts down. */
	public void shutDown() {
		fireControllerShutdown();
	}
}
