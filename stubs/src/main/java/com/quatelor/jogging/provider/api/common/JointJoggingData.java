// Stand-in for the jogging provider's runtime data of a joint jogging: one velocity per joint.
package com.quatelor.jogging.provider.api.common;

import com.quatelor.roboticsAPI.motionModel.JoggingRuntimeData;

public class JointJoggingData extends JoggingRuntimeData {
	public JointJoggingData(double[] velocities, double override) {
		setVelocities(velocities, override);
	}

	public void setVelocities(double[] velocities, double override) {
		setVelocitiesToSend(velocities.clone());
	}
}
