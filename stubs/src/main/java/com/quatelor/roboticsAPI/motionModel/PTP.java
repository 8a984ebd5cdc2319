// Stand-in for the controller framework's point-to-point motion to a joint position.
package com.quatelor.roboticsAPI.motionModel;

import com.quatelor.roboticsAPI.deviceModel.JointPosition;

import java.util.ArrayList;
import java.util.List;

public class PTP implements IMotion {
	private final JointPosition _target;
	private final List<IMotionOverlay> _overlays = new ArrayList<IMotionOverlay>();
	private double _jointVelocityRel = 1.0;

	public PTP(JointPosition target) {
		_target = target;
	}

	public JointPosition getTarget() {
		return _target;
	}

	public PTP setJointVelocityRel(double jointVelocityRel) {
		_jointVelocityRel = jointVelocityRel;
		return this;
	}

	public double getJointVelocityRel() {
		return _jointVelocityRel;
	}

	public PTP addMotionOverlay(IMotionOverlay overlay) {
		_overlays.add(overlay);
		return this;
	}

	@Override
	public List<IMotionOverlay> getMotionOverlays() {
		return _overlays;
	}

	@Override
	public String toString() {
		return "PTP: " + _target;
	}
}
