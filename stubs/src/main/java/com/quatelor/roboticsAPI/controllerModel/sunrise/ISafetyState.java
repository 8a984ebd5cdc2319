// Stand-in for the controller framework's safety state of a robot.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.deviceModel.OperationMode;

public interface ISafetyState {
	OperationMode getOperationMode();

	boolean areAllAxesGMSReferenced();

	boolean areAllAxesPositionReferenced();
}
