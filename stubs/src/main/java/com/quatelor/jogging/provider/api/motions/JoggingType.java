// Stand-in for the jogging provider's kinds of jogging.
package com.quatelor.jogging.provider.api.motions;

public enum JoggingType {
	Axis, Cartesian
}
