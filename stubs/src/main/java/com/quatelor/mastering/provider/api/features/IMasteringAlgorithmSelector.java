// Stand-in for the mastering provider's choice of the motion that masters an axis by a method.
package com.quatelor.mastering.provider.api.features;

import com.quatelor.roboticsAPI.deviceModel.MasteringMethod;
import com.quatelor.roboticsAPI.motionModel.IMotion;

public interface IMasteringAlgorithmSelector {
	IMotion selectMotion(MasteringMethod method, int axis);
}
