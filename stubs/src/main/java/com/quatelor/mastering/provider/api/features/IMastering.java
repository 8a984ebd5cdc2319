// Stand-in for the mastering provider's mastering of a robot's axes.
package com.quatelor.mastering.provider.api.features;

import com.quatelor.mastering.provider.api.exception.MasteringException;
import com.quatelor.roboticsAPI.deviceModel.MasteringMethod;

public interface IMastering {
	boolean isAxisMastered(int axis);

	void masterAxis(MasteringMethod method, int axis) throws MasteringException;

	void unmasterAxis(int axis) throws MasteringException;
}
