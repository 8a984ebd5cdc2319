// Stand-in for the controller framework's low-level mastering: it works on the robot's mastered flags.
package com.quatelor.roboticsAPI.controllerModel.sunrise.positionMastering;

import com.quatelor.roboticsAPI.controllerModel.sunrise.ISunriseRequestService;
import com.quatelor.roboticsAPI.deviceModel.Robot;

public class PositionMastering implements IPositionMastering {
	private final Robot _robot;

	public PositionMastering(Robot robot) {
		_robot = robot;
	}

	/** The stand-in keeps the flags on the robot, so it needs no requests to the controller. */
	public PositionMastering(ISunriseRequestService requestService, Robot robot) {
		this(robot);
	}

	@Override
	public boolean isAxisMastered(int axis) {
		return _robot.isAxisMastered(axis);
	}

	@Override
	public void masterAxis(int axis) {
		_robot.setAxisMastered(axis, true);
	}

	@Override
	public void invalidateMastering(int axis) {
		_robot.setAxisMastered(axis, false);
	}
}
