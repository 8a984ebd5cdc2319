// Stand-in for the controller framework's application state module of the application state SPR.
package com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.InPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.OutPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;

public class ApplicationStateModule extends Module {
	public enum PauseState {
		Running, Pausing
	}

	private final InPort _additionalStopRequestIn = addInPort("AdditionalStopRequest");
	private final OutPort _stopMotionRequestOut = addOutPort("StopMotionRequest");
	private volatile PauseState _pauseState = PauseState.Running;

	public ApplicationStateModule() {
		super("ApplicationState");
	}

	public InPort getAdditionalStopRequestIn() {
		return _additionalStopRequestIn;
	}

	public OutPort getStopMotionRequestOut() {
		return _stopMotionRequestOut;
	}

	public PauseState getPauseState() {
		return _pauseState;
	}

	public void setPauseState(PauseState pauseState) {
		_pauseState = pauseState;
	}

	/** Whether the compound event comes from this module: its first parameter is the module's name. */
	public boolean checkEvent(Message msg) {
		return getName().equals(msg.getParamString(0));
	}
}
