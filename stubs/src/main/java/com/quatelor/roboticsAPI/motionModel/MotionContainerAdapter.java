// Stand-in for the controller framework's motion container listener, whose callbacks do nothing until
// overridden.
package com.quatelor.roboticsAPI.motionModel;

public class MotionContainerAdapter {
	public void motionStarted(IMotion motion) {
	}
}
