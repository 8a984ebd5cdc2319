// Stand-in for the controller framework's string message parameter.
package com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib;

public class SerializableString extends SerializableType<String> {
	public SerializableString(String value) {
		super(value);
	}
}
