// Stand-in for the controller framework's motion container.
package com.quatelor.roboticsAPI.motionModel;

public interface IMotionContainer {
	/** Whether the motion ran to its end; false while it runs and for a motion that was cancelled. */
	boolean isFinished();
}
