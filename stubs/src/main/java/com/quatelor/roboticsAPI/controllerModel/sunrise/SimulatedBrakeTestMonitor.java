// Stand-in for the controller's cyclic brake test monitor. It answers the synchronous requests addressed
// to "CyclicBrakeTestMonitor" from its fields, which a run sets; a run's change of its state is also
// sent as a compound event of the application state SPR.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SSR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.ISerializableType;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableInteger;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableString;

public class SimulatedBrakeTestMonitor {
	public static final String NAME = "CyclicBrakeTestMonitor";

	private final SPR _applicationStateSPR;
	private int _currentState;
	private int _previousState;
	private int _postponementsAllowed = 2;
	private int _failedBrakeTestsAllowed = 2;
	private int _diskSpaceState;
	private final String _sprId;
	private int _responseTime = 60;
	private int _timeTillBraketestOverdue = 1440;
	private boolean _stopReleaseGranted = true;
	private long _lowSpaceThresholdMB = 100;
	private long _notEnoughSpaceThresholdMB = 10;
	private int _lastStopRelease;

	SimulatedBrakeTestMonitor(SPR applicationStateSPR) {
		_applicationStateSPR = applicationStateSPR;
		_sprId = Long.toString(applicationStateSPR.getRuntime().getId());
	}

	/** Run-facing: changes the monitor's state and sends the change as a compound event. */
	public void setState(int state) {
		Message event = new Message();
		synchronized (this) {
			if (state != _currentState) {
				_previousState = _currentState;
				_currentState = state;
			}
			event.addParam(new SerializableString(NAME));
			addFields(event);
		}
		_applicationStateSPR.getRuntime().fireCompoundEvent(event);
	}

	public synchronized void setPostponementsAllowed(int postponementsAllowed) {
		_postponementsAllowed = postponementsAllowed;
	}

	public synchronized void setFailedBrakeTestsAllowed(int failedBrakeTestsAllowed) {
		_failedBrakeTestsAllowed = failedBrakeTestsAllowed;
	}

	public synchronized void setDiskSpaceState(int diskSpaceState) {
		_diskSpaceState = diskSpaceState;
	}

	public synchronized void setTimeTillBraketestOverdue(int minutes) {
		_timeTillBraketestOverdue = minutes;
	}

	public synchronized void setStopReleaseGranted(boolean granted) {
		_stopReleaseGranted = granted;
	}

	/** Free space from lowSpace MB on is enough, from notEnoughSpace MB on low, below it not enough. */
	public synchronized void setFreeSpaceThresholds(long lowSpaceMB, long notEnoughSpaceMB) {
		_lowSpaceThresholdMB = lowSpaceMB;
		_notEnoughSpaceThresholdMB = notEnoughSpaceMB;
	}

	public synchronized int getResponseTime() {
		return _responseTime;
	}

	/** The release value of the last StopRelease request, 0 before the first. */
	public synchronized int getLastStopRelease() {
		return _lastStopRelease;
	}

	synchronized Message answer(SSR ssr) {
		Message response = new Message();
		String request = ssr.getRequestType();
		if ("CurrentState".equals(request)) {
			addFields(response);
		} else if ("StopRelease".equals(request)) {
			_lastStopRelease = ssr.getParamInt("release");
			add(response, "release", _stopReleaseGranted ? _lastStopRelease : 0);
		} else if ("UserFeedback".equals(request)) {
			if (_postponementsAllowed > 0) {
				_postponementsAllowed--;
			} else {
				add(response, "postponed", ssr.getParamInt("postponed"));
			}
		} else if ("setParameter".equals(request)) {
			_responseTime = ssr.getParamInt("ResponseTime");
			add(response, "ResponseTime", _responseTime);
		} else if ("checkFreeDiskSpace".equals(request)) {
			long freeMB = Long.parseLong((String) ssr.getParam("FreeDiskSpace").getValue());
			add(response, "DiskSpaceState",
					freeMB >= _lowSpaceThresholdMB ? 1 : (freeMB >= _notEnoughSpaceThresholdMB ? 2 : 3));
		} else if ("TimeTillBraketestOverdue".equals(request)) {
			add(response, "TimeTillBraketestOverdue", _timeTillBraketestOverdue);
		} else {
			throw new IllegalArgumentException("The brake test monitor knows no request " + request);
		}
		return response;
	}

	private void addFields(Message msg) {
		add(msg, "CurrentState", _currentState);
		add(msg, "PreviousState", _previousState);
		add(msg, "postponementsAllowed", _postponementsAllowed);
		add(msg, "failedBrakeTestsAllowed", _failedBrakeTestsAllowed);
		add(msg, "DiskSpaceState", _diskSpaceState);
		add(msg, "ResponseTime", _responseTime);
		add(msg, "TimeTillBraketestOverdue", _timeTillBraketestOverdue);
		named(msg, new SerializableString(_sprId), "SPR-ID");
	}

	private static void add(Message msg, String name, int value) {
		named(msg, new SerializableInteger(value), name);
	}

	private static void named(Message msg, ISerializableType param, String name) {
		param.setParameterName(name);
		msg.addParam(param);
	}
}
