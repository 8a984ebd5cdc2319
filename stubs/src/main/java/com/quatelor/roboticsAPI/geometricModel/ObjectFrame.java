// Stand-in for the controller framework's frame: it hangs on a robot (none for the world root) and holds
// its transformation from the world root.
package com.quatelor.roboticsAPI.geometricModel;

import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.geometricModel.math.Transformation;
import com.quatelor.roboticsAPI.motionModel.IMotion;
import com.quatelor.roboticsAPI.motionModel.IMotionContainer;
import com.quatelor.roboticsAPI.motionModel.MotionContainerAdapter;

public class ObjectFrame {
	private final String _name;
	private final Robot _robot;
	private final Transformation _transformation;

	public ObjectFrame(String name, Robot robot, Transformation transformationFromWorld) {
		_name = name;
		_robot = robot;
		_transformation = transformationFromWorld;
	}

	/** The robot the frame hangs on; null for the world root. */
	public Robot getRobot() {
		return _robot;
	}

	/** The transformation from this frame to the given one; only the world root is asked for one. */
	public Transformation transformationTo(ObjectFrame frame) {
		if (this != World.Current.getRootFrame()) {
			throw new UnsupportedOperationException("The stand-in only knows transformations from the world root");
		}
		return frame._transformation;
	}

	/** Starts the motion of this frame on its robot's controller and returns while it runs. */
	public IMotionContainer moveAsync(IMotion motion, MotionContainerAdapter listener) {
		return _robot.getController().getExecutionService().execute(_robot, this, motion, listener);
	}

	@Override
	public String toString() {
		return _name;
	}
}
