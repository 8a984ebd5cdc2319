package com.quatelor.med.lbrmed.precisehandguiding.api;

/**
 * Represents a motion state of an {@link IPreciseHandguidingMotion}.
 * Use {@link #fromValue(int)} to retrieve the motion state from an integer. <BR>
 * <BR>
 * Valid values are:
 * <UL>
 * <LI>{@link #NOT_YET_STARTED}: {@code 0}
 * <LI>{@link #RUNNING}: {@code 1}
 * <LI>{@link #FINISHED_USER_CANCELLED}: {@code 2}
 * <LI>{@link #FINISHED}: {@code 3}
 * 
 * <LI>{@link #ERROR_STRETCHED_OUT_CONFIGURATION}: {@code -7}
 * <LI>{@link #ERROR_INITIAL_TORQUE}: {@code -8}
 * <LI>{@link #ERROR_OUTPUT_JUMP}: {@code -13}
 * <LI>{@link #OTHER_INVALID}: {@code -99}
 * <LI>{@link #UNKNOWN}: {@code -100}
 * </UL>
 */
public enum EMotionState {

  /**
   * Motion was finished without critical deviations.
   */
  FINISHED(3),
  /**
   * Motion was cancelled/finished by the application / user.
   */
  FINISHED_USER_CANCELLED(2),
  /**
   * The motion is currently running.
   */
  RUNNING(1),
  /**
   * The motion has not yet been started.
   */
  NOT_YET_STARTED(0),

  /**
   * Cannot move into the target configuration with all 7 axes in limits. Try slightly modify
   * Cartesian position.
   */
  ERROR_STRETCHED_OUT_CONFIGURATION(-7),
  /**
   * The motion start is not possible, because torques are out of limits at the start pose. Maybe
   * the robot is not loaded correctly.
   */
  ERROR_INITIAL_TORQUE(-8),
  /**
   * Processing of the motion was stopped, because its output values jumped too much and would cause
   * a sudden change in the position reference values. (Circumvent peculiarities of the kinematic).
   */
  ERROR_OUTPUT_JUMP(-13),
  /**
   * Unknown error occured in the robot controller.
   */
  OTHER_INVALID(-99),
  /**
   * Motion state is unknown to the application.
   */
  UNKNOWN(-100);

  private int _value;

  /**
   * Creates an enum literal from an integer.
   * 
   * @param value
   *          the integer value
   */
  private EMotionState(int value) {
    _value = value;
  }

  /**
   * Converts an integer to its corresponding MotionState enum literal.
   * 
   * @param value
   *          the integer
   * 
   * @return the enum literal
   */
  public static EMotionState fromValue(int value) {
    // Any integer that matches no literal, such as -1 or 5, maps to UNKNOWN, so the result is
    // never null.
    for (EMotionState state : EMotionState.values()) {
      // Values are unique across literals, so the first match is the only match.
      if (state._value == value) {
        return state;
      }
    }
    return UNKNOWN;
  }

  /**
   * Gets the integer of an enum literal.
   * 
   * @return the integer of the literal.
   */
  public int getValue() {
    return _value;
  }

  /**
   * Determines, if this motion state is an error state. The following calls will throw the
   * appropriate exceptions:
   * <UL>
   * <LI>{@link EMotionState#ERROR_STRETCHED_OUT_CONFIGURATION}:
   * {@link StretchedOutConfigurationException}
   * <LI>{@link EMotionState#ERROR_INITIAL_TORQUE}: {@link InitialTorqueException}
   * <LI>{@link EMotionState#ERROR_OUTPUT_JUMP}: {@link OutputJumpException}
   * <LI>{@link EMotionState#OTHER_INVALID}: {@link PreciseHandguidingException}
   * <LI>{@link EMotionState#UNKNOWN}: {@link PreciseHandguidingException}
   * </UL>
   * 
   * @return true, in case of an error
   */
  public boolean isErrorState() {
    // The sign alone decides: every negative value is an error, including UNKNOWN (-100), so an
    // unmatched integer passed to fromValue also counts as an error. A new literal must be
    // negative exactly when it signals an error.
    if (_value < 0) {
      return true;
    }

    // Zero and positive states, including NOT_YET_STARTED and FINISHED_USER_CANCELLED, are not
    // errors.
    return false;
  }
}
