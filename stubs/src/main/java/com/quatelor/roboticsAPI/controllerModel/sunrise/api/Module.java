// Stand-in for the controller framework's SPR module: a name, out ports and parameters.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public class Module {
	private final String _name;
	private final ParameterList _parameters = new ParameterList();

	public Module(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	protected OutPort addOutPort(String name) {
		return new OutPort(this, name);
	}

	protected InPort addInPort(String name) {
		return new InPort(this, name);
	}

	public void addParameter(String name, Object value) {
		_parameters.put(name, value);
	}

	public ParameterList getParameterList() {
		return _parameters;
	}
}
