// Stand-in for the controller framework's joint position, in radians.
package com.quatelor.roboticsAPI.deviceModel;

import java.util.Arrays;

public class JointPosition {
	private final double[] _values;

	public JointPosition(double... values) {
		_values = values.clone();
	}

	public double get(int axis) {
		return _values[axis];
	}

	public int getAxisCount() {
		return _values.length;
	}

	/** Whether both have the same axis count and no axis differs by more than the tolerance. */
	public boolean isNearlyEqual(JointPosition other, double tolerance) {
		if (other.getAxisCount() != getAxisCount()) {
			return false;
		}
		for (int i = 0; i < _values.length; i++) {
			if (Math.abs(_values[i] - other._values[i]) > tolerance) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String toString() {
		return Arrays.toString(_values);
	}
}
