// Stand-in for the controller framework's module parameters.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

import java.util.HashMap;

public class ParameterList extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public boolean hasParameter(String name) {
		return containsKey(name);
	}
}
