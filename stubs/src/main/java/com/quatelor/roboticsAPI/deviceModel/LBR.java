// Stand-in for the controller framework's seven-axis lightweight robot.
package com.quatelor.roboticsAPI.deviceModel;

import com.quatelor.roboticsAPI.controllerModel.Controller;

public abstract class LBR extends Robot {
	/** The joint limits in degrees, symmetric about zero. */
	private static final double[] MAX_JOINT_DEGREES = { 170, 120, 170, 120, 170, 120, 175 };

	protected LBR(Controller controller, String name) {
		super(controller, name, jointLimits());
	}

	private static JointLimits jointLimits() {
		double[] max = new double[MAX_JOINT_DEGREES.length];
		double[] min = new double[MAX_JOINT_DEGREES.length];
		for (int i = 0; i < max.length; i++) {
			max[i] = Math.toRadians(MAX_JOINT_DEGREES[i]);
			min[i] = -max[i];
		}
		return new JointLimits(new JointPosition(min), new JointPosition(max));
	}
}
