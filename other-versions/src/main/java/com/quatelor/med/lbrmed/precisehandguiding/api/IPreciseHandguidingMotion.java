package com.quatelor.med.lbrmed.precisehandguiding.api;

import com.quatelor.device.JointLimits;
import com.quatelor.roboticsAPI.motionModel.ISunriseMotionExtended;

/**
 * Execution of a precise handguiding enabled asynchronous motion. This allows the user, to move the
 * robot manually by applying forces and moments to the flange. As long, as this motion is active,
 * the Jogging is deactivated.
 */
public interface IPreciseHandguidingMotion extends ISunriseMotionExtended {
  /**
   * Initial value for the virtual damping of the robot in translation in [N*m*s^2/rad].
   */
  public static final int INITIAL_VIRTUAL_DAMPING_TRANS = 50;
  /**
   * Initial value for the virtual damping of the robot in rotation in [N*m*s^2/rad].
   */
  public static final int INITIAL_VIRTUAL_DAMPING_ROT = 0;
  /**
   * Initial value for the virtual mass of the robot in translation in [kg].
   */
  public static final int INITIAL_VIRTUAL_MASS_TRANS = 35;
  /**
   * Initial value for the virtual mass of the robot in rotation in [kg - m^2/rad].
   */
  public static final int INITIAL_VIRTUAL_MASS_ROT = 17;
  /**
   * Limit for the maximum joint velocity in [°/s].
   */
  public static final int LIM_MAX_JOINT_VEL = 40;
  /**
   * Initial value for the maximum TCP translation velocity in [mm/s].
   */
  public static final int INITIAL_MAX_TCP_TRANS_VEL = 500;
  /**
   * Initial value for the maximum TCP rotation velocity in [°/s].
   */
  public static final int INITIAL_MAX_TCP_ROT_VEL = 360;
  /**
   * Initial value for the force dead zone in [N].
   */
  public static final int INITIAL_FORCE_DEADZONE = 0;
  /**
   * Initial value for the moments dead zone in [Nm].
   */
  public static final int INITIAL_MOMENTS_DEADZONE = 0;
  /**
   * Minimal offset from the mechanical joint limits in [°].
   */
  public static final double MIN_OFFSET_FROM_JNTLIM_DEG = 1.0;

  /**
   * Gets the configured constrained mode.
   * 
   * @return the constrained mode via a EConstrainedMode enum.
   */
  EConstrainedMode getConstrainedMode();

  /**
   * Sets the constrained mode.
   * 
   * @param constrainedMode
   *          restricted motions of the TCP with in a certain axis.
   * 
   * @return this to allow nested calling.
   */
  IPreciseHandguidingMotion setConstrainedMode(EConstrainedMode constrainedMode);

  /**
   * Gets the configured maximum joint velocity.
   * 
   * @return the maximum joint velocity in [°/s].
   */
  double getMaxJointVelocity();

  /**
   * Sets the maximum joint velocity to be applied during the precise handguiding.
   * 
   * @param maxJntVeloDeg
   *          the maximum joint velocity in [°/s].
   * 
   * @return this to allow nested calling.
   */
  IPreciseHandguidingMotion setMaxJointVelocity(double maxJntVeloDeg);

  /**
   * Gets the configured maximum Cartesian translation velocity of the robot's TCP.
   * 
   * @return the maximum TCP translation velocity in [mm/s].
   */
  double getMaxTcpVelocityTrans();

  /**
   * Sets the maximum Cartesian translation velocity to be applied to the robot's TCP during the
   * precise handguiding.
   * 
   * @param maxTcpVeloTrans
   *          the maximum TCP translation velocity in [mm/s].
   * 
   * @return this to allow nested calling.
   */
  IPreciseHandguidingMotion setMaxTcpVelocityTrans(double maxTcpVeloTrans);

  /**
   * Gets the configured maximum Cartesian rotation velocity of the robot's TCP.
   * 
   * @return the maximum TCP rotation velocity in [°/s].
   */
  double getMaxTcpVelocityRot();

  /**
   * Sets the maximum Cartesian rotation velocity to be applied to the robot's TCP during the
   * precise handguiding.
   * 
   * @param maxTcpVeloRot
   *          the maximum TCP rotation velocity in [°/s].
   * 
   * @return this to allow nested calling.
   */
  IPreciseHandguidingMotion setMaxTcpVelocityRot(double maxTcpVeloRot);

  /**
   * Gets the configured dead zone for force sensor values in Newton.
   * 
   * @return the force dead zone in [N], normalized by the dimensions of the robot.
   */
  double getForceDeadZone();

  /**
   * Sets the dead zone for force sensor values in Newton. The user cannot start to move the robot,
   * if this value is not exceeded.
   * 
   * @param normDeadZoneForceN
   *          the force dead zone in [N], normalized by the dimensions of the robot.
   * 
   * @return this to allow nested calling.
   */
  IPreciseHandguidingMotion setForceDeadZone(double normDeadZoneForceN);

  /**
   * Gets the configured dead zone for moments sensor values in Newton meter.
   * 
   * @return the moments dead zone in [Nm], normalized by the dimensions of the robot.
   */
  double getMomentsDeadZone();

  /**
   * Sets the dead zone for moments sensor values in Newton meter. The user cannot start to move the
   * robot, if this value is not exceeded.
   * 
   * @param normDeadZoneMomNm
   *          the moments dead zone in [Nm], normalized by the dimensions of the robot.
   * 
   * @return this to allow nested calling.
   */
  IPreciseHandguidingMotion setMomentsDeadZone(double normDeadZoneMomNm);

  /**
   * Gets the virtual mass encoded in its properties.
   * 
   * @return the virtual mass in [kg - m^2/rad].
   */
  double getVirtualMassRot();

  /**
   * Sets the virtual mass.
   * 
   * @param virtualMassRot
   *          the virtual mass in [kg - m^2/rad].
   * 
   * @return this to allow nested calling.
   */
  IPreciseHandguidingMotion setVirtualMassRot(double virtualMassRot);

  /**
   * Gets the virtual mass encoded in its properties.
   * 
   * @return the virtual mass in [kg].
   */
  double getVirtualMassTrans();

  /**
   * Sets the virtual mass.
   * 
   * @param virtualMassTrans
   *          the virtual mass in [kg].
   * 
   * @return this to allow nested calling.
   */
  IPreciseHandguidingMotion setVirtualMassTrans(double virtualMassTrans);

  /**
   * Gets the virtual damping encoded in its properties.
   * 
   * @return the virtual damping in [N*m*s^2/rad].
   */
  double getVirtualDampingRot();

  /**
   * Sets the virtual damping.
   * 
   * @param virtualDampingRot
   *          the virtual damping in [N*m*s^2/rad].
   * 
   * @return this to allow nested calling.
   */
  IPreciseHandguidingMotion setVirtualDampingRot(double virtualDampingRot);

  /**
   * Gets the virtual damping encoded in its properties.
   * 
   * @return the virtual damping in [N*m*s^2/rad].
   */
  double getVirtualDampingTrans();

  /**
   * Sets the virtual damping.
   * 
   * @param virtualDampingTrans
   *          the virtual damping in [N*m*s^2/rad].
   * 
   * @return this to allow nested calling.
   */
  IPreciseHandguidingMotion setVirtualDampingTrans(double virtualDampingTrans);

  /**
   * Gets the joint limitations specified in its properties.<BR>
   * <BR>
   * Note: Use {@link #setJointLimits(JointLimits)} to specify alternative values.
   * 
   * @return the joint limits.
   */
  JointLimits getJointLimits();

  /**
   * Specifies the joint limits for the precise handguiding. <BR>
   * <BR>
   * Use this to reduce the working area of the robot to a certain space. Both, the robot and the
   * user, need to move inside these limits, in order to start the motion. In addition, the motion
   * ends, if the user moves the robot to any of these joint limits. By default the mechanical joint
   * limits minus one degree are used.
   * 
   * @param jntLimits
   *          the reduced joint limits including each threshold (lower / upper) for each joint.
   * 
   * @return this to allow nested calling.
   */
  IPreciseHandguidingMotion setJointLimits(JointLimits jntLimits);

  /**
   * Adds a {@link IMotionListener} in order to get the current motion state.
   * 
   * @param listener
   *          the listener to attach
   */
  void addMotionListener(IMotionListener listener);

  /**
   * Removes a {@link IMotionListener} from this motion.
   * 
   * @param listener
   *          the listener to remove
   */
  void removeMotionListener(IMotionListener listener);
}
