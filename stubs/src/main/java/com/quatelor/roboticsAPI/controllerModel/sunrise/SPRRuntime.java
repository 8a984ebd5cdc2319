// Stand-in for the controller framework's SPR runtime: id, state, state listeners and compound event
// listeners. Compound events reach their listeners on the sender's thread.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.ICompoundEventListener;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.ISPRStateListener;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class SPRRuntime {
	private final SPR _spr;
	private final long _id;
	private SPRState _state = SPRState.Created;
	private final List<ISPRStateListener> _stateListeners = new CopyOnWriteArrayList<ISPRStateListener>();
	private final List<ICompoundEventListener> _compoundEventListeners = new CopyOnWriteArrayList<ICompoundEventListener>();

	public SPRRuntime(SPR spr, long id) {
		_spr = spr;
		_id = id;
	}

	public long getId() {
		return _id;
	}

	public synchronized SPRState getState() {
		return _state;
	}

	/** Sets the state and tells every state listener. */
	public void setState(SPRState state) {
		synchronized (this) {
			_state = state;
			notifyAll();
		}
		for (ISPRStateListener listener : _stateListeners) {
			listener.onSPRStateChanged(_spr, state);
		}
	}

	public boolean waitForActive(long timeout, TimeUnit unit) {
		return waitFor(SPRState.Active, unit.toMillis(timeout));
	}

	public boolean waitForMaintaining(long timeout, TimeUnit unit) {
		return waitFor(SPRState.Maintaining, unit.toMillis(timeout));
	}

	private synchronized boolean waitFor(SPRState state, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!_state.isEqualOrAfter(state)) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				return false;
			}
			try {
				wait(left);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return true;
	}

	/** The stand-in's runtime always holds the current state, so there is nothing to fetch. */
	public void update() {
	}

	public void addStateListener(ISPRStateListener listener) {
		_stateListeners.add(listener);
	}

	public void addAsyncCompoundEventListener(ICompoundEventListener listener) {
		_compoundEventListeners.add(listener);
	}

	/** Sends a compound event of this SPR to every compound event listener. */
	public void fireCompoundEvent(Message msg) {
		for (ICompoundEventListener listener : _compoundEventListeners) {
			listener.onCompoundEvent(_spr, msg);
		}
	}
}
