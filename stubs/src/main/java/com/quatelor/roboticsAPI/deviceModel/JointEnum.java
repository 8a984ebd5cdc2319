// Stand-in for the controller framework's joint names.
package com.quatelor.roboticsAPI.deviceModel;

public enum JointEnum {
	J1, J2, J3, J4, J5, J6, J7
}
