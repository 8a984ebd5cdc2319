// Stand-in for the controller framework's device: a name on a controller.
package com.quatelor.roboticsAPI.deviceModel;

import com.quatelor.roboticsAPI.controllerModel.Controller;

public abstract class Device {
	private final Controller _controller;
	private final String _name;

	protected Device(Controller controller, String name) {
		_controller = controller;
		_name = name;
	}

	public Controller getController() {
		return _controller;
	}

	public String getName() {
		return _name;
	}
}
