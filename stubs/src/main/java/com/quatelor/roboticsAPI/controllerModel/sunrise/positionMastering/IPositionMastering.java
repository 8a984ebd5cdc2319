// Stand-in for the controller framework's low-level mastering of a robot's axes.
package com.quatelor.roboticsAPI.controllerModel.sunrise.positionMastering;

public interface IPositionMastering {
	boolean isAxisMastered(int axis);

	void masterAxis(int axis);

	void invalidateMastering(int axis);
}
