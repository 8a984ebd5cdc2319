// Stand-in for the controller framework's blob message parameter.
package com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib;

public class SerializableBLOB extends SerializableType<byte[]> {
	public SerializableBLOB(byte[] value) {
		super(value);
	}
}
