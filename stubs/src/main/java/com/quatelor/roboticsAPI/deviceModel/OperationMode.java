// Stand-in for the controller framework's operation modes.
package com.quatelor.roboticsAPI.deviceModel;

public enum OperationMode {
	T1, AUT
}
