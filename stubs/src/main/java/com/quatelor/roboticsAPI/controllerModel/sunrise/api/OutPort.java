// Stand-in for the controller framework's module out-port.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public class OutPort {
	private final Module _module;
	private final String _name;

	OutPort(Module module, String name) {
		_module = module;
		_name = name;
	}

	@Override
	public String toString() {
		return _module.getName() + "." + _name;
	}
}
