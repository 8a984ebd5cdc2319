package com.quatelor.med.mastering;

import com.quatelor.mastering.provider.api.exception.MasteringException;
import com.quatelor.mastering.provider.api.features.IMastering;
import com.quatelor.mastering.provider.api.features.IMasteringAlgorithmSelector;
import com.quatelor.mastering.provider.api.features.MasteringAlgorithmSelector;
import com.quatelor.mastering.provider.api.features.MasteringProvider;
import com.quatelor.mastering.provider.api.features.preconditions.AutomaticMasteringPrecondition;
import com.quatelor.mastering.provider.api.features.preconditions.IMasteringPrecondition;
import com.quatelor.mastering.provider.api.motions.MasteringJointJoggingMotionMapper;
import com.quatelor.mastering.provider.api.motions.MasteringPtpMapper;
import com.quatelor.roboticsAPI.controllerModel.sunrise.ISunriseRequestService;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseExecutionService;
import com.quatelor.roboticsAPI.controllerModel.sunrise.positionMastering.IPositionMastering;
import com.quatelor.roboticsAPI.controllerModel.sunrise.positionMastering.PositionMastering;
import com.quatelor.roboticsAPI.deviceModel.MasteringMethod;
import com.quatelor.roboticsAPI.deviceModel.MasteringResult;
import com.quatelor.roboticsAPI.deviceModel.Robot;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Mastering class provides the mastering capability to sunrise applications.
 */
public class Mastering {

  private static final Logger LOG = LoggerFactory.getLogger(Mastering.class);

  private final IMastering _masteringProvider;

  /**
   * Constructor for the Mastering class.
   *
   * @param robot For which robot the mastering is performed.
   */
  public Mastering(final Robot robot) {
    _masteringProvider =
        new MasteringProvider(robot, new MasteringAlgorithmSelector(),
            new PositionMastering(robot), createPrecondition(robot));

    // Only this constructor registers the mastering motion mappers; the other two constructors
    // leave the robot's mapper table unchanged.
    registerMappers(robot);
  }

  /**
   * Constructor with a given algorithm selector and low level mastering api.
   *
   * @param robot                Robot interface.
   * @param algorithmSelector    {@link IMasteringAlgorithmSelector} to select the right algorithm.
   * @param masteringLowLevelApi {@link IPositionMastering} to access the mastering via low level
   *                             api.
   */
  public Mastering(final Robot robot, final IMasteringAlgorithmSelector algorithmSelector,
      final IPositionMastering masteringLowLevelApi) {
    _masteringProvider =
        new MasteringProvider(robot, algorithmSelector, masteringLowLevelApi,
            createPrecondition(robot));
  }

  /**
   * Constructor with a given algorithm selector and request service.
   *
   * @param robot                  Robot interface.
   * @param algorithmSelector      {@link IMasteringAlgorithmSelector} to select the right
   *                               algorithm.
   * @param sunriseRequestServices {@link ISunriseRequestService} used by the low level mastering
   *                               api.
   */
  public Mastering(final Robot robot, final IMasteringAlgorithmSelector algorithmSelector,
      final ISunriseRequestService sunriseRequestServices) {
    // The request service is only reachable through this PositionMastering wrapper. The provider
    // never sees the service directly.
    final IPositionMastering masteringLowLevelApi =
        new PositionMastering(sunriseRequestServices, robot);
    _masteringProvider =
        new MasteringProvider(robot, algorithmSelector, masteringLowLevelApi,
            createPrecondition(robot));
  }

  /**
   * Returns whether a robot axis is mastered.
   *
   * @param axis                      Number of the axis which should be checked.
   * @return Returns whether a robot axis is mastered.
   */
  public boolean isAxisMastered(final int axis) {
    return _masteringProvider.isAxisMastered(axis);
  }

  /**
   * Invalidates the mastering of a single axis.
   *
   * @param axis                      The number of axis which should be invalidated.
   * @return true if invalidating the mastering was successful.
   * @throws IllegalStateException    If the mastering of the axis is already invalid.
   */
  public boolean invalidateMastering(final int axis) {
    try {
      // Returns true only when unmasterAxis completes without throwing a MasteringException.
      _masteringProvider.unmasterAxis(axis);
      return true;
    }
    catch (final MasteringException e) {
      LOG.error("Invalidate the mastering of axis " + axis + " failed!", e);

      // Only the already-unmastered result becomes an exception, and it is logged before being
      // thrown. Every other MasteringException is reported as a false return.
      if (e.getResult() == MasteringResult.ALREADY_UNMASTERED) {
        throw new IllegalStateException("Invalidating mastering of axis " + axis
            + " failed because the mastering state is already 'mastering invalid'. Invalidating "
            + "mastering is not allowed in this state.");
      }

      return false;
    }
  }

  /**
   * Masters an axis.
   *
   * @param axis                      The number of axis which should be mastered.
   * @return true if the mastering was successful
   * @throws IllegalStateException    If the axis is already mastered.
   */
  public boolean masterAxis(final int axis) {
    try {
      // Always uses automatic mastering, which matches the AutomaticMasteringPrecondition that
      // every constructor installs.
      _masteringProvider.masterAxis(MasteringMethod.AUTOMATIC, axis);
      return true;
    }
    catch (final MasteringException e) {
      LOG.error("Mastering axis " + axis + " failed!", e);

      // An already mastered axis is the only failure that throws, and it is logged first. Any
      // other MasteringException result yields false, so callers must check the return value.
      if (e.getResult() == MasteringResult.ALREADY_MASTERED) {
        throw new IllegalStateException("Mastering axis " + axis
            + " failed because the axis is already mastered. Mastering is not allowed in this "
            + "state.");
      }

      return false;
    }
  }

  /**
   * Casts the controller's execution service to SunriseExecutionService, so any other
   * implementation fails here with a ClassCastException. Both mappers are registered into the same
   * mapper table.
   */
  private void registerMappers(final Robot robot) {
    final SunriseExecutionService sunriseEx =
        (SunriseExecutionService) robot.getController().getExecutionService();

    final MasteringPtpMapper masteringPtpMapper = new MasteringPtpMapper();
    masteringPtpMapper.register(sunriseEx.getMapperTable());

    final MasteringJointJoggingMotionMapper masteringJoggingMapper =
        new MasteringJointJoggingMotionMapper();
    masteringJoggingMapper.register(sunriseEx.getMapperTable());
  }

  /**
   * Every constructor gets its precondition from here, so all instances check the automatic
   * mastering preconditions.
   */
  private IMasteringPrecondition createPrecondition(final Robot robot) {
    return new AutomaticMasteringPrecondition(robot);
  }
}
