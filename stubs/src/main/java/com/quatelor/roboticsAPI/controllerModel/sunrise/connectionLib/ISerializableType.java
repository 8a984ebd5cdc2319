// Stand-in for the controller framework's message parameter.
package com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib;

public interface ISerializableType {
	Object getValue();

	String getParameterName();

	void setParameterName(String name);
}
