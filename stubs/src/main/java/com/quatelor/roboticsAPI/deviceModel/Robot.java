// Stand-in for the controller framework's robot: joints with limits, the commanded joint position, a
// mastered flag per axis, a ready-to-move flag, a safety state and per axis the brake state that a
// brake test of that axis measures. Creating one puts its "<name>.DeviceState" port (OK) into its
// controller's state port cache.
package com.quatelor.roboticsAPI.deviceModel;

import com.quatelor.roboticsAPI.controllerModel.Controller;
import com.quatelor.roboticsAPI.controllerModel.StatePortData;
import com.quatelor.roboticsAPI.controllerModel.StatePortState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.ISafetyState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseSafetyState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.brakeTest.BrakeState;
import com.quatelor.roboticsAPI.geometricModel.ObjectFrame;
import com.quatelor.roboticsAPI.geometricModel.math.Transformation;
import com.quatelor.roboticsAPI.motionModel.IMotion;
import com.quatelor.roboticsAPI.motionModel.IMotionContainer;

import java.util.Arrays;

public abstract class Robot extends Device {
	private final JointLimits _jointLimits;
	private final ObjectFrame _flange;
	private final boolean[] _mastered;
	private final BrakeState[] _brakeStates;
	private volatile JointPosition _commandedJointPosition;
	private volatile boolean _readyToMove = true;
	private volatile ISafetyState _safetyState = new SunriseSafetyState(OperationMode.AUT, true, true);

	protected Robot(Controller controller, String name, JointLimits jointLimits) {
		super(controller, name);
		_jointLimits = jointLimits;
		int jointCount = getJointCount();
		_commandedJointPosition = new JointPosition(new double[jointCount]);
		_mastered = new boolean[jointCount];
		Arrays.fill(_mastered, true);
		_brakeStates = new BrakeState[jointCount];
		Arrays.fill(_brakeStates, BrakeState.BRAKE_OK);
		_flange = new ObjectFrame(name + "/Flange", this, Transformation.IDENTITY);
		String port = name + ".DeviceState";
		((SunriseController) controller).getStatePortCache().put(port,
				new StatePortData(port, StatePortState.OK, "DeviceState", ""));
	}

	public int getJointCount() {
		return _jointLimits.getMaxJointPosition().getAxisCount();
	}

	public JointLimits getJointLimits() {
		return _jointLimits;
	}

	public ObjectFrame getFlange() {
		return _flange;
	}

	/** Runs the motion through the controller's execution service and returns once it has ended. */
	public IMotionContainer move(IMotion motion) {
		return getController().getExecutionService().execute(this, _flange, motion, null);
	}

	public boolean hasActiveMotionCommand() {
		return getController().getExecutionService().hasActiveContainer(this);
	}

	public JointPosition getCommandedJointPosition() {
		return _commandedJointPosition;
	}

	public void setCommandedJointPosition(JointPosition position) {
		_commandedJointPosition = position;
	}

	public synchronized boolean isMastered() {
		for (boolean mastered : _mastered) {
			if (!mastered) {
				return false;
			}
		}
		return true;
	}

	public synchronized boolean isAxisMastered(int axis) {
		return _mastered[axis];
	}

	public synchronized void setAxisMastered(int axis, boolean mastered) {
		_mastered[axis] = mastered;
	}

	public boolean isReadyToMove() {
		return _readyToMove;
	}

	/** Run-facing: sets whether the robot is ready to move. */
	public void setReadyToMove(boolean readyToMove) {
		_readyToMove = readyToMove;
	}

	public ISafetyState getSafetyState() {
		return _safetyState;
	}

	public void setSafetyState(ISafetyState safetyState) {
		_safetyState = safetyState;
	}

	public synchronized BrakeState getBrakeState(int axis) {
		return _brakeStates[axis];
	}

	/** Run-facing: sets the brake state that a brake test of the axis measures. */
	public synchronized void setBrakeState(int axis, BrakeState state) {
		_brakeStates[axis] = state;
	}
}
