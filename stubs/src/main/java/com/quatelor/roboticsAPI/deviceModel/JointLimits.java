// Stand-in for the controller framework's joint limits of a robot.
package com.quatelor.roboticsAPI.deviceModel;

public class JointLimits {
	private final JointPosition _min;
	private final JointPosition _max;

	public JointLimits(JointPosition min, JointPosition max) {
		_min = min;
		_max = max;
	}

	public JointPosition getMinJointPosition() {
		return _min;
	}

	public JointPosition getMaxJointPosition() {
		return _max;
	}
}
