// Stand-in for the controller framework's brake test motion of one axis.
package com.quatelor.roboticsAPI.motionModel;

import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseMotionContainer;
import com.quatelor.roboticsAPI.controllerModel.sunrise.brakeTest.BrakeTestResult;

public class BrakeTest implements IMotion {
	private final int _axis;
	private boolean _cyclicBrakeTestMonitoring;

	public BrakeTest(int axis) {
		_axis = axis;
	}

	public int getAxis() {
		return _axis;
	}

	/** Marks the test as one that the cyclic brake test monitor counts. */
	public void activateCyclicBrakeTestMonitoring() {
		_cyclicBrakeTestMonitoring = true;
	}

	/** The result that the brake test left in its container. */
	public static BrakeTestResult evaluateResult(IMotionContainer container) {
		BrakeTestResult result = ((SunriseMotionContainer) container).getBrakeTestResult();
		if (result == null) {
			throw new IllegalStateException("The container holds no brake test result");
		}
		return result;
	}

	@Override
	public String toString() {
		return "BrakeTestMotion: A" + (_axis + 1) + (_cyclicBrakeTestMonitoring ? " (cyclic)" : "");
	}
}
