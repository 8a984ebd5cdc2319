// Stand-in for the controller framework's mastering methods.
package com.quatelor.roboticsAPI.deviceModel;

public enum MasteringMethod {
	AUTOMATIC
}
