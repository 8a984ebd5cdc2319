// Stand-in for the controller framework's results of a failed mastering request.
package com.quatelor.roboticsAPI.deviceModel;

public enum MasteringResult {
	ALREADY_MASTERED, ALREADY_UNMASTERED, PRECONDITION_FAILED, MOTION_CANCELLED
}
