// Stand-in for the controller framework's transformation: a translation in mm and rotations in rad.
package com.quatelor.roboticsAPI.geometricModel.math;

import java.util.Arrays;

public class Transformation {
	public static final Transformation IDENTITY = new Transformation(0, 0, 0, 0, 0, 0);

	private final double[] _values;

	public Transformation(double x, double y, double z, double a, double b, double c) {
		_values = new double[] { x, y, z, a, b, c };
	}

	@Override
	public String toString() {
		return Arrays.toString(_values);
	}
}
