// Stand-in for the controller framework's reference of a Cartesian jogging.
package com.quatelor.roboticsAPI.motionModel;

public enum CartesianJoggingMode {
	Base, Tool
}
