// Stand-in for the controller framework's SPR states, in the order an SPR passes them.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public enum SPRState {
	Created, Active, Maintaining, Finished;

	public boolean isEqualOrAfter(SPRState state) {
		return compareTo(state) >= 0;
	}

	public boolean isFinished() {
		return this == Finished;
	}
}
