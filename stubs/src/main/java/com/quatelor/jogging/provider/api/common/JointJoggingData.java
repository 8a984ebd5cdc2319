// Stand-in for the jogging provider's runtime data of a joint jogging: one velocity per joint.
package com.quatelor.jogging.provider.api.common;

import com.quatelor.roboticsAPI.motionModel.JoggingRuntimeData;

public class JointJoggingData extends JoggingRuntimeData {
	private double[] _velocities;

	public JointJoggingData(double[] velocities, double override) {
		setVelocities(velocities, override);
	}

	/** Keeps a copy of the velocities; the stand-in does not scale them by the override. */
	public synchronized void setVelocities(double[] velocities, double override) {
		_velocities = velocities.clone();
	}

	@Override
	protected synchronized double[] currentVelocities() {
		return _velocities.clone();
	}
}
