// Stand-in for the jogging provider's common part of its jogging motions: the runtime data a motion
// creates and keeps.
package com.quatelor.jogging.provider.api.motions;

import com.quatelor.roboticsAPI.commandModel.IRuntimeDataProvider;
import com.quatelor.roboticsAPI.motionModel.IMotion;
import com.quatelor.roboticsAPI.motionModel.JoggingRuntimeData;

public abstract class JoggingMotion<T extends JoggingRuntimeData> implements IMotion, IRuntimeDataProvider<T> {
	private volatile boolean _ignoreKcpKeys;
	private volatile T _runtimeData;

	/** Whether the jog keys of the hand-held panel are ignored. */
	public void setIgnoreKcpKeys(boolean ignoreKcpKeys) {
		_ignoreKcpKeys = ignoreKcpKeys;
	}

	@Override
	public T createRuntimeData() {
		_runtimeData = newRuntimeData();
		return _runtimeData;
	}

	@Override
	public T getRuntimeData() {
		return _runtimeData;
	}

	protected abstract T newRuntimeData();

	@Override
	public String toString() {
		return getClass().getSimpleName() + (_ignoreKcpKeys ? ": from application" : ": from panel");
	}
}
