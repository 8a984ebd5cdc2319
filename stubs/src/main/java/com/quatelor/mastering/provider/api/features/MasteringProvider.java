// Stand-in for the mastering provider: masters an axis by moving it with the selected motion once the
// precondition holds, and invalidates a mastered axis, through the low-level mastering.
package com.quatelor.mastering.provider.api.features;

import com.quatelor.mastering.provider.api.exception.MasteringException;
import com.quatelor.mastering.provider.api.features.preconditions.IMasteringPrecondition;
import com.quatelor.roboticsAPI.controllerModel.sunrise.positionMastering.IPositionMastering;
import com.quatelor.roboticsAPI.deviceModel.MasteringMethod;
import com.quatelor.roboticsAPI.deviceModel.MasteringResult;
import com.quatelor.roboticsAPI.deviceModel.Robot;

public class MasteringProvider implements IMastering {
	private final Robot _robot;
	private final IMasteringAlgorithmSelector _algorithmSelector;
	private final IPositionMastering _positionMastering;
	private final IMasteringPrecondition _precondition;

	public MasteringProvider(Robot robot, IMasteringAlgorithmSelector algorithmSelector,
			IPositionMastering positionMastering, IMasteringPrecondition precondition) {
		_robot = robot;
		_algorithmSelector = algorithmSelector;
		_positionMastering = positionMastering;
		_precondition = precondition;
	}

	@Override
	public boolean isAxisMastered(int axis) {
		return _positionMastering.isAxisMastered(axis);
	}

	@Override
	public void masterAxis(MasteringMethod method, int axis) throws MasteringException {
		if (_positionMastering.isAxisMastered(axis)) {
			throw new MasteringException(MasteringResult.ALREADY_MASTERED, "Axis " + axis + " is already mastered");
		}
		if (!_precondition.isFulfilled()) {
			throw new MasteringException(MasteringResult.PRECONDITION_FAILED,
					"The precondition of " + method + " mastering does not hold");
		}
		if (!_robot.move(_algorithmSelector.selectMotion(method, axis)).isFinished()) {
			throw new MasteringException(MasteringResult.MOTION_CANCELLED,
					"The mastering motion of axis " + axis + " did not run to its end");
		}
		_positionMastering.masterAxis(axis);
	}

	@Override
	public void unmasterAxis(int axis) throws MasteringException {
		if (!_positionMastering.isAxisMastered(axis)) {
			throw new MasteringException(MasteringResult.ALREADY_UNMASTERED, "Axis " + axis + " is not mastered");
		}
		_positionMastering.invalidateMastering(axis);
	}
}
