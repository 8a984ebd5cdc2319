// Stand-in for the controller framework's port of a module.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public abstract class Port {
	private final Module _module;
	private final String _name;

	Port(Module module, String name) {
		_module = module;
		_name = name;
	}

	@Override
	public String toString() {
		return _module.getName() + "." + _name;
	}
}
