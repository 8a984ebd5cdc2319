// Stand-in for the controller framework's runtime data of a jogging motion: its SPR, the settings the
// application gives it, the velocities last sent and the stop condition that ended it.
package com.quatelor.roboticsAPI.motionModel;

import com.quatelor.roboticsAPI.controllerModel.sunrise.SPRRuntime;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableInteger;

public abstract class JoggingRuntimeData {
	/** Stop conditions as the controller numbers them. */
	public static final int STOP_TIMEOUT = 1;
	public static final int STOP_COMMAND = 3;

	private volatile SPR _joggingSPR;
	private volatile boolean _fromApplication;
	private volatile long _timeout;
	private volatile boolean _noMotionStopCondition;
	private volatile SerializableInteger _firedStopCondition = new SerializableInteger(0);
	private double[] _velocities;
	private volatile double[] _sentVelocities;
	private boolean _ending;

	public void setJoggingIsFromApplication(boolean fromApplication) {
		_fromApplication = fromApplication;
	}

	public void setTimeoutJogging(long timeout) {
		_timeout = timeout;
	}

	public long getTimeoutJogging() {
		return _timeout;
	}

	public void setNoMotionStopCondition(boolean enabled) {
		_noMotionStopCondition = enabled;
	}

	public boolean isNoMotionStopCondition() {
		return _noMotionStopCondition;
	}

	public SPR getJoggingSPR() {
		return _joggingSPR;
	}

	public void setJoggingSPR(SPR spr) {
		_joggingSPR = spr;
	}

	public SerializableInteger getFiredStopCondition() {
		return _firedStopCondition;
	}

	/** Stops the running motion by command; throws when it is not running. */
	public void stop() {
		if (!end(STOP_COMMAND)) {
			throw new IllegalStateException("The jogging SPR is not running: " + _joggingSPR.getRuntime().getState());
		}
	}

	/**
	 * Ends the running motion with the stop condition: its SPR goes to Maintaining, then Finished.
	 * Returns false when it is not running.
	 */
	public boolean end(int stopCondition) {
		SPRRuntime runtime = _joggingSPR.getRuntime();
		synchronized (this) {
			if (_ending || runtime.getState() != SPRState.Active) {
				return false;
			}
			_ending = true;
			_firedStopCondition = new SerializableInteger(stopCondition);
		}
		runtime.setState(SPRState.Maintaining);
		runtime.setState(SPRState.Finished);
		return true;
	}

	/** Sends the velocities last set to the running motion; throws when it is not Active. */
	public void sendSetVelocitiesRequest() {
		SPRState state = _joggingSPR.getRuntime().getState();
		if (state != SPRState.Active) {
			throw new IllegalStateException("Velocities can only be sent to an Active SPR, not " + state);
		}
		synchronized (this) {
			_sentVelocities = _velocities.clone();
		}
	}

	/** The velocities last sent, or null before the first request. */
	public double[] getSentVelocities() {
		return _sentVelocities;
	}

	/** Keeps the velocities the next request sends; the stand-in does not scale them by an override. */
	protected synchronized void setVelocitiesToSend(double[] velocities) {
		_velocities = velocities;
	}
}
