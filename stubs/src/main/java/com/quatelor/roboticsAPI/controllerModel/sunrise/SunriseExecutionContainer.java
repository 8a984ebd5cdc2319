// Stand-in for the controller framework's execution container of a command.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.commandModel.Instruction;

public class SunriseExecutionContainer {
	private final Instruction _command;

	public SunriseExecutionContainer(Instruction command) {
		_command = command;
	}

	public Instruction getCommand() {
		return _command;
	}
}
