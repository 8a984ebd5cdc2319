// Stand-in for the controller framework's message parameter: a value with an optional name.
package com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib;

public abstract class SerializableType<T> implements ISerializableType {
	private final T _value;
	private String _name;

	protected SerializableType(T value) {
		_value = value;
	}

	@Override
	public T getValue() {
		return _value;
	}

	@Override
	public String getParameterName() {
		return _name;
	}

	@Override
	public void setParameterName(String name) {
		_name = name;
	}
}
