// Stand-in for the controller framework's module in-port.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public class InPort extends Port {
	InPort(Module module, String name) {
		super(module, name);
	}
}
