// Stand-in for the jogging provider's joint jogging motion.
package com.quatelor.jogging.provider.api.motions;

import com.quatelor.jogging.provider.api.common.JointJoggingData;

public class JointJoggingMotion extends JoggingMotion<JointJoggingData> {
	private final double[] _initialVelocities;
	private final double _override;

	public JointJoggingMotion(double[] initialVelocities, double override) {
		_initialVelocities = initialVelocities.clone();
		_override = override;
	}

	@Override
	protected JointJoggingData newRuntimeData() {
		return new JointJoggingData(_initialVelocities, _override);
	}
}
