// Stand-in for the mastering provider's motion that jogs one axis to master it.
package com.quatelor.mastering.provider.api.motions;

import com.quatelor.roboticsAPI.motionModel.IMotion;

public class MasteringJointJoggingMotion implements IMotion {
	private final int _axis;

	public MasteringJointJoggingMotion(int axis) {
		_axis = axis;
	}

	@Override
	public String toString() {
		return "MasteringJointJoggingMotion: A" + (_axis + 1);
	}
}
