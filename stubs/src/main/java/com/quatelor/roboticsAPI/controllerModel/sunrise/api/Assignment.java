// Stand-in for the controller framework's SPR assignment: an out-port feeding an in-port.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public class Assignment {
	private final InPort _inPort;
	private final OutPort _outPort;

	Assignment(InPort inPort, OutPort outPort) {
		_inPort = inPort;
		_outPort = outPort;
	}

	public InPort getInPort() {
		return _inPort;
	}

	public OutPort getOutPort() {
		return _outPort;
	}
}
