/*
 * Marker motion overlay with no behaviour of its own, named by a fixed description string.
 */
package com.quatelor.med.cyclicBrakeTest.internal;

import com.quatelor.roboticsAPI.motionModel.IMotionOverlay;

public final class BrakeTestInitMotionOverlay implements IMotionOverlay {
	/**
	 * Description of this motion overlay.
	 */
	public static final String DESCRIPTION = "BrakeTestInitMotion";
}
