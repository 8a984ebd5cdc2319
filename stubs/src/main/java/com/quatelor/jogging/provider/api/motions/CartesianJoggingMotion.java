// Stand-in for the jogging provider's Cartesian jogging motion in a base.
package com.quatelor.jogging.provider.api.motions;

import com.quatelor.jogging.provider.api.common.CartesianJoggingData;
import com.quatelor.jogging.provider.api.common.CartesianVelocityData;
import com.quatelor.roboticsAPI.geometricModel.math.Transformation;
import com.quatelor.roboticsAPI.motionModel.CartesianJoggingMode;

public class CartesianJoggingMotion extends JoggingMotion<CartesianJoggingData> {
	private final CartesianVelocityData _initialVelocities;
	private final double _override;
	private final Transformation _robrootToBase;
	private final CartesianJoggingMode _mode;

	public CartesianJoggingMotion(CartesianVelocityData initialVelocities, double override,
			Transformation robrootToBase, CartesianJoggingMode mode) {
		_initialVelocities = initialVelocities;
		_override = override;
		_robrootToBase = robrootToBase;
		_mode = mode;
	}

	public Transformation getBaseTransformation() {
		return _robrootToBase;
	}

	@Override
	protected CartesianJoggingData newRuntimeData() {
		return new CartesianJoggingData(_initialVelocities, _override);
	}

	@Override
	public String toString() {
		return super.toString() + " in " + _mode;
	}
}
