// Stand-in for the controller framework's motion.
package com.quatelor.roboticsAPI.motionModel;

import java.util.Collections;
import java.util.List;

public interface IMotion {
	/** The overlays the motion carries, in the order they were added. */
	default List<IMotionOverlay> getMotionOverlays() {
		return Collections.emptyList();
	}
}
