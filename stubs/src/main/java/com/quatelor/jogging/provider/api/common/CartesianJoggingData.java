// Stand-in for the jogging provider's runtime data of a Cartesian jogging.
package com.quatelor.jogging.provider.api.common;

import com.quatelor.roboticsAPI.motionModel.JoggingRuntimeData;

public class CartesianJoggingData extends JoggingRuntimeData {
	private double[] _velocities;

	public CartesianJoggingData(CartesianVelocityData velocities, double override) {
		setVelocityData(velocities, override);
	}

	/** Keeps a copy of the velocities; the stand-in does not scale them by the override. */
	public synchronized void setVelocityData(CartesianVelocityData velocities, double override) {
		_velocities = velocities.toArray();
	}

	@Override
	protected synchronized double[] currentVelocities() {
		return _velocities.clone();
	}
}
