// Stand-in for the controller framework's result of one axis's brake test.
package com.quatelor.roboticsAPI.controllerModel.sunrise.brakeTest;

public class BrakeTestResult {
	private final int _axis;
	private final BrakeState _state;

	public BrakeTestResult(int axis, BrakeState state) {
		_axis = axis;
		_state = state;
	}

	public BrakeState getState() {
		return _state;
	}

	@Override
	public String toString() {
		return "Brake test of axis A" + (_axis + 1) + ": " + _state;
	}
}
