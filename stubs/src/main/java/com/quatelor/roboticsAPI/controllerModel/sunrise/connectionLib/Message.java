// Stand-in for the controller framework's message: parameters, read by index or by name, and typed
// segments, each a message of its own.
package com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib;

import java.util.ArrayList;
import java.util.List;

public class Message {
	private final List<ISerializableType> _params = new ArrayList<ISerializableType>();
	private final List<Message> _segments = new ArrayList<Message>();
	private String _segmentType;

	public void addParam(ISerializableType param) {
		_params.add(param);
	}

	public ISerializableType getParam(int index) {
		return _params.get(index);
	}

	/** The parameter of that name, or null. */
	public ISerializableType getParam(String name) {
		for (ISerializableType param : _params) {
			if (name.equals(param.getParameterName())) {
				return param;
			}
		}
		return null;
	}

	public int getParamInt(int index) {
		return (Integer) getParam(index).getValue();
	}

	public int getParamInt(String name) {
		ISerializableType param = getParam(name);
		if (param == null) {
			throw new IllegalArgumentException("The message has no parameter " + name);
		}
		return (Integer) param.getValue();
	}

	public String getParamString(int index) {
		return (String) getParam(index).getValue();
	}

	public Class<?> getParamType(int index) {
		return getParam(index).getClass();
	}

	/** Appends a new segment of the given type and returns it. */
	public Message addSegment(String segmentType) {
		Message segment = new Message();
		segment._segmentType = segmentType;
		_segments.add(segment);
		return segment;
	}

	List<Message> getSegments() {
		return _segments;
	}

	String getSegmentType() {
		return _segmentType;
	}
}
