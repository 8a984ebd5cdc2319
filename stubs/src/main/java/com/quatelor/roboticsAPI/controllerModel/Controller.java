// Stand-in for the controller framework's controller: a name and a boot state (Ready unless a run sets
// another).
package com.quatelor.roboticsAPI.controllerModel;

import com.quatelor.roboticsAPI.RoboticsAPIContext;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseExecutionService;

public abstract class Controller {
	private final String _name;
	private volatile ControllerBootState _bootState = ControllerBootState.Ready;

	protected Controller(RoboticsAPIContext context, String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public ControllerSystemState getSystemState() {
		return new ControllerSystemState(_bootState);
	}

	/** Run-facing: sets the boot state. */
	public void setBootState(ControllerBootState bootState) {
		_bootState = bootState;
	}

	public abstract SunriseExecutionService getExecutionService();
}
