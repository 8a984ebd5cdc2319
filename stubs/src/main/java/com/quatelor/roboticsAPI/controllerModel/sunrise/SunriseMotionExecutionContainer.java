// Stand-in for the controller framework's execution container of a motion. It keeps the runtime with
// which its recovery position was unset, so a run can see it.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.commandModel.Instruction;

public class SunriseMotionExecutionContainer extends SunriseExecutionContainer {
	private volatile SPRRuntime _recoveryPosUnsetWith;

	public SunriseMotionExecutionContainer(Instruction command) {
		super(command);
	}

	public void unsetRecoveryPos(SPRRuntime runtime) {
		_recoveryPosUnsetWith = runtime;
	}

	public SPRRuntime getRecoveryPosUnsetWith() {
		return _recoveryPosUnsetWith;
	}
}
