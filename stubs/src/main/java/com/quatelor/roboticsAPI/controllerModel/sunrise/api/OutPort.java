// Stand-in for the controller framework's module out-port.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public class OutPort extends Port {
	OutPort(Module module, String name) {
		super(module, name);
	}
}
