// Stand-in for the mastering provider's precondition of automatic mastering: the robot is ready to move.
package com.quatelor.mastering.provider.api.features.preconditions;

import com.quatelor.roboticsAPI.deviceModel.Robot;

public class AutomaticMasteringPrecondition implements IMasteringPrecondition {
	private final Robot _robot;

	public AutomaticMasteringPrecondition(Robot robot) {
		_robot = robot;
	}

	@Override
	public boolean isFulfilled() {
		return _robot.isReadyToMove();
	}
}
