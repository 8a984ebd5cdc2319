// Stand-in for the controller framework's motion container: the one container the stand-in makes per
// motion. It knows the frame it moves, whether it has ended and finished, a brake test's result and a
// jogging motion's runtime data.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.commandModel.Instruction;
import com.quatelor.roboticsAPI.controllerModel.sunrise.brakeTest.BrakeTestResult;
import com.quatelor.roboticsAPI.geometricModel.ObjectFrame;
import com.quatelor.roboticsAPI.motionModel.IMotionContainer;
import com.quatelor.roboticsAPI.motionModel.JoggingRuntimeData;

public class SunriseMotionContainer extends SunriseMotionExecutionContainer implements IMotionContainer {
	private final ObjectFrame _frame;
	private volatile boolean _ended;
	private volatile boolean _finished;
	private volatile BrakeTestResult _brakeTestResult;
	private volatile JoggingRuntimeData _runtimeData;

	public SunriseMotionContainer(Instruction command, ObjectFrame frame) {
		super(command);
		_frame = frame;
	}

	public ObjectFrame getFrame() {
		return _frame;
	}

	void end(boolean finished) {
		_finished = finished;
		_ended = true;
	}

	boolean isEnded() {
		return _ended;
	}

	@Override
	public boolean isFinished() {
		return _finished;
	}

	public BrakeTestResult getBrakeTestResult() {
		return _brakeTestResult;
	}

	void setBrakeTestResult(BrakeTestResult result) {
		_brakeTestResult = result;
	}

	JoggingRuntimeData getRuntimeData() {
		return _runtimeData;
	}

	void setRuntimeData(JoggingRuntimeData runtimeData) {
		_runtimeData = runtimeData;
	}
}
