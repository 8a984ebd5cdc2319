// Stand-in for the controller framework's instruction: a motion (its action) for a controller. Its text
// is the motion's.
package com.quatelor.roboticsAPI.commandModel;

import com.quatelor.roboticsAPI.controllerModel.Controller;
import com.quatelor.roboticsAPI.motionModel.IMotion;

public class Instruction implements IControllerCommand {
	private final Controller _controller;
	private final IMotion _action;

	public Instruction(Controller controller, IMotion action) {
		_controller = controller;
		_action = action;
	}

	@Override
	public Controller getController() {
		return _controller;
	}

	public IMotion getAction() {
		return _action;
	}

	@Override
	public String toString() {
		return _action.toString();
	}
}
