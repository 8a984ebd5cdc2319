// Stand-in for the controller framework's listener of queued containers.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

public interface IContainerQueuedListener {
	void onExecutionContainerQueued(SunriseExecutionContainer executionContainer);

	void onMotionContainerQueued(SunriseMotionContainer motionContainer);
}
