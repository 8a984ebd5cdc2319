// Stand-in for the controller framework's Cartesian coordinates, with E1 the redundancy of a 7-axis robot.
package com.quatelor.roboticsAPI.deviceModel;

public enum CartesianCoordinates {
	X, Y, Z, A, B, C, E1
}
