// Stand-in for the jogging provider's runtime data of a Cartesian jogging.
package com.quatelor.jogging.provider.api.common;

import com.quatelor.roboticsAPI.motionModel.JoggingRuntimeData;

public class CartesianJoggingData extends JoggingRuntimeData {
	public CartesianJoggingData(CartesianVelocityData velocities, double override) {
		setVelocityData(velocities, override);
	}

	public void setVelocityData(CartesianVelocityData velocities, double override) {
		setVelocitiesToSend(velocities.toArray());
	}
}
