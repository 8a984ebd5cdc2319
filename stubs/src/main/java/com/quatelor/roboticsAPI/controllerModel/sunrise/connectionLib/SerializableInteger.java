// Stand-in for the controller framework's integer message parameter.
package com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib;

public class SerializableInteger extends SerializableType<Integer> {
	public SerializableInteger(int value) {
		super(value);
	}
}
