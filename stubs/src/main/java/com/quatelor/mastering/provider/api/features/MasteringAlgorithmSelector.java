// Stand-in for the mastering provider's default choice: automatic mastering jogs the axis.
package com.quatelor.mastering.provider.api.features;

import com.quatelor.mastering.provider.api.motions.MasteringJointJoggingMotion;
import com.quatelor.roboticsAPI.deviceModel.MasteringMethod;
import com.quatelor.roboticsAPI.motionModel.IMotion;

public class MasteringAlgorithmSelector implements IMasteringAlgorithmSelector {
	@Override
	public IMotion selectMotion(MasteringMethod method, int axis) {
		return new MasteringJointJoggingMotion(axis);
	}
}
