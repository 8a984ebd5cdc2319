// Stand-in for the controller framework's state port data: a port name, its state, its KXR module name,
// the changed property and a list of states, each with a KXR key, a developer text, a state,
// parameters and an optional nested state port data.
package com.quatelor.roboticsAPI.controllerModel;

import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.ISerializableType;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableBLOB;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableInteger;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableString;

import java.util.ArrayList;
import java.util.List;

public class StatePortData {
	private final String _portName;
	private final StatePortState _portState;
	private final String _kxrModuleName;
	private final String _changedProperty;
	private final List<State> _states = new ArrayList<State>();

	public StatePortData(String portName, StatePortState portState, String kxrModuleName, String changedProperty) {
		_portName = portName;
		_portState = portState;
		_kxrModuleName = kxrModuleName;
		_changedProperty = changedProperty;
	}

	/** One state of a port. */
	public static class State {
		private final String _kxrKey;
		private final String _developerText;
		private final StatePortState _state;
		private final Object[] _parameters;
		private final StatePortData _messageTree;

		public State(String kxrKey, String developerText, StatePortState state, StatePortData messageTree,
				Object... parameters) {
			_kxrKey = kxrKey;
			_developerText = developerText;
			_state = state;
			_messageTree = messageTree;
			_parameters = parameters;
		}

		public StatePortData getMessageTree() {
			return _messageTree;
		}
	}

	public StatePortData addState(State state) {
		_states.add(state);
		return this;
	}

	public String getPortName() {
		return _portName;
	}

	public StatePortState getPortState() {
		return _portState;
	}

	public String getKXRTranslationModuleName() {
		return _kxrModuleName;
	}

	public String getChangedProperty() {
		return _changedProperty;
	}

	public List<State> getStates() {
		return _states;
	}

	/**
	 * Writes the port as a message: 0 the port name, 1 the port state's ordinal, 2 the changed property,
	 * 3 the state count, 4 the port state's name, 5 the KXR module name; then one "StatePort" segment per
	 * state, in list order: 0 KXR key, 1 developer text, 2 state ordinal, 3 parameter count, 4... the
	 * parameters.
	 */
	public void fillMessage(Message msg) {
		msg.addParam(new SerializableString(_portName));
		msg.addParam(new SerializableInteger(_portState.ordinal()));
		msg.addParam(new SerializableString(_changedProperty));
		msg.addParam(new SerializableInteger(_states.size()));
		msg.addParam(new SerializableString(_portState.name()));
		msg.addParam(new SerializableString(_kxrModuleName));
		for (State state : _states) {
			Message segment = msg.addSegment("StatePort");
			segment.addParam(new SerializableString(state._kxrKey));
			segment.addParam(new SerializableString(state._developerText));
			segment.addParam(new SerializableInteger(state._state.ordinal()));
			segment.addParam(new SerializableInteger(state._parameters.length));
			for (Object parameter : state._parameters) {
				segment.addParam(serialize(parameter));
			}
		}
	}

	private static ISerializableType serialize(Object parameter) {
		if (parameter instanceof Integer) {
			return new SerializableInteger((Integer) parameter);
		}
		if (parameter instanceof byte[]) {
			return new SerializableBLOB((byte[]) parameter);
		}
		return new SerializableString(String.valueOf(parameter));
	}
}
