// Stand-in for the controller framework's module in-port.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public class InPort {
	private final Module _module;
	private final String _name;

	InPort(Module module, String name) {
		_module = module;
		_name = name;
	}

	@Override
	public String toString() {
		return _module.getName() + "." + _name;
	}
}
