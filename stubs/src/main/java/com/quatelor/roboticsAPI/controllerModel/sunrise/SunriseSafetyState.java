// Stand-in for the controller framework's safety state: operation mode, GMS and position referencing.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.deviceModel.OperationMode;

public class SunriseSafetyState implements ISafetyState {
	private final OperationMode _operationMode;
	private final boolean _gmsReferenced;
	private final boolean _positionReferenced;

	public SunriseSafetyState(OperationMode operationMode, boolean gmsReferenced, boolean positionReferenced) {
		_operationMode = operationMode;
		_gmsReferenced = gmsReferenced;
		_positionReferenced = positionReferenced;
	}

	@Override
	public OperationMode getOperationMode() {
		return _operationMode;
	}

	@Override
	public boolean areAllAxesGMSReferenced() {
		return _gmsReferenced;
	}

	@Override
	public boolean areAllAxesPositionReferenced() {
		return _positionReferenced;
	}
}
