// Stand-in for the jogging provider's Cartesian velocities: X, Y, Z, A, B, C and the additional values
// named at construction.
package com.quatelor.jogging.provider.api.common;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class CartesianVelocityData {
	private static final int X = 0, Y = 1, Z = 2, A = 3, B = 4, C = 5;

	private final double[] _values = new double[6];
	private final Map<String, Double> _additionalValues = new LinkedHashMap<String, Double>();

	public CartesianVelocityData() {
	}

	public CartesianVelocityData(String[] additionalValueNames) {
		for (String name : additionalValueNames) {
			_additionalValues.put(name, 0.0);
		}
	}

	public void setX(double value) {
		_values[X] = value;
	}

	public void setY(double value) {
		_values[Y] = value;
	}

	public void setZ(double value) {
		_values[Z] = value;
	}

	public void setA(double value) {
		_values[A] = value;
	}

	public void setB(double value) {
		_values[B] = value;
	}

	public void setC(double value) {
		_values[C] = value;
	}

	/** Throws IllegalArgumentException for a name not given at construction. */
	public void setAdditionalValue(String name, double value) {
		if (!_additionalValues.containsKey(name)) {
			throw new IllegalArgumentException("No additional value " + name);
		}
		_additionalValues.put(name, value);
	}

	public void resetAllValues() {
		Arrays.fill(_values, 0.0);
		for (String name : _additionalValues.keySet()) {
			_additionalValues.put(name, 0.0);
		}
	}

	/** X, Y, Z, A, B, C, then the additional values in the order they were named. */
	public double[] toArray() {
		double[] array = Arrays.copyOf(_values, _values.length + _additionalValues.size());
		int i = _values.length;
		for (double value : _additionalValues.values()) {
			array[i++] = value;
		}
		return array;
	}
}
