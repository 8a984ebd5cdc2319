// Stand-in for the controller framework's system state of a controller.
package com.quatelor.roboticsAPI.controllerModel;

public class ControllerSystemState {
	private final ControllerBootState _state;

	public ControllerSystemState(ControllerBootState state) {
		_state = state;
	}

	public ControllerBootState getState() {
		return _state;
	}
}
