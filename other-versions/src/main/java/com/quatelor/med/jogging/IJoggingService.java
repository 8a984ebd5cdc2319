package com.quatelor.med.jogging;

import com.quatelor.device.common.JointEnum;
import com.quatelor.geometry.ObjectFrame;
import com.quatelor.roboticsAPI.deviceModel.CartesianCoordinates;
import com.quatelor.roboticsAPI.motionModel.CartesianJoggingMode;

import java.util.Map;
import java.util.Set;

/**
 * Interface to a jogging service.
 */
public interface IJoggingService
{
	/**
	 * Initiate a jogging motion with a given output set of joints and a given value for their velocities.
	 * 
	 * @param jointEnumSet
	 *            the set of joints to be jogged
	 * @param jointVelocity
	 *            the velocity of these joints in percent e.g. 0.5 = 50%
	 * @param millisecondTimeout
	 *            the timeout after which the jogging is to be stopped
	 */
	boolean startJointJogging(Set<JointEnum> jointEnumSet, double jointVelocity, long millisecondTimeout);

	/**
	 * Initiate a jogging motion with a given output map of joints and a given value for their velocities.
	 * 
	 * @param jointEnumMap
	 *            the map of joints and their corresponding percentage of max velocity to be jogged e.g. 0.1 = 10%
	 * @param millisecondTimeout
	 *            the timeout after which the jogging is to be stopped
	 */
	boolean startJointJogging(Map<JointEnum, Double> jointEnumMap, long millisecondTimeout);

	/**
	 * Initiate a jogging motion with a given output set of joints and a given value for their velocities.
	 * 
	 * @param jointEnumSet
	 *            the set of joints to be jogged
	 * @param jointVelocity
	 *            the velocity of these joints in percent e.g. 0.5 = 50%
	 */
	boolean startJointJogging(Set<JointEnum> jointEnumSet, double jointVelocity);

	/**
	 * Initiate a jogging motion with a given output map of joints and a given value for their velocities.
	 * 
	 * @param jointEnumMap
	 *            the map of joints and their corresponding velocity to be jogged
	 */
	boolean startJointJogging(Map<JointEnum, Double> jointEnumMap);

	/**
	 * (Attempts to) update already started jogging with new joint velocities.
	 * 
	 * @param jointEnumSet
	 *            the set of joints to be jogged
	 * @param jointVelocity
	 *            the velocity of these joints in percent e.g. 0.5 = 50%
	 */
	boolean updateJointJogging(Set<JointEnum> jointEnumSet, double jointVelocity);

	/**
	 * (Attempts to) update already started jogging with new joint velocities
	 * 
	 * @param jointEnumMap
	 *            the map of joints and their corresponding percentage of max velocity to be jogged e.g. 0.1 = 10%
	 */
	boolean updateJointJogging(Map<JointEnum, Double> jointEnumMap);

	/**
	 * Initiate a jogging motion with a given output set of coordinates and a given value for their velocities.
	 * 
	 * @param coordinatesSet
	 *            the set of coordinates to be jogged
	 * @param coordinateVelocity
	 *            the velocity of these coordinates in percent e.g. 0.5 = 50%
	 * @param jogMode
	 *            the cartesian jogging mode
	 * @param millisecondTimeout
	 *            the timeout after which the jogging is to be stopped
	 */
	boolean startCartesianJogging(Set<CartesianCoordinates> coordinatesSet, double coordinateVelocity, CartesianJoggingMode jogMode,
			long millisecondTimeout);

	/**
	 * Initiate a jogging motion with a given output map of coordinates and a given value for their velocities.
	 * 
	 * @param coordinatesMap
	 *            the map of coordinates and their corresponding percentage of max velocity to be jogged e.g. 0.1 = 10%
	 * @param jogMode
	 *            the cartesian jogging mode
	 * @param millisecondTimeout
	 *            the timeout after which the jogging is to be stopped
	 */
	boolean startCartesianJogging(Map<CartesianCoordinates, Double> coordinatesMap, CartesianJoggingMode jogMode, long millisecondTimeout);

	/**
	 * Initiate a jogging motion with a given output set of coordinates and a given value for their velocities.
	 * 
	 * @param coordinatesSet
	 *            the set of coordinates to be jogged
	 * @param coordinateVelocity
	 *            the velocity of these coordinates in percent e.g. 0.5 = 50%
	 * @param jogMode
	 *            the cartesian jogging mode
	 */
	boolean startCartesianJogging(Set<CartesianCoordinates> coordinatesSet, double coordinateVelocity, CartesianJoggingMode jogMode);

	/**
	 * Initiate a jogging motion with a given output map of coordinates and a given value for their velocities.
	 * 
	 * @param coordinatesMap
	 *            the map of coordinates and their corresponding percentage of max velocity to be jogged e.g. 0.1 = 10%
	 * @param jogMode
	 *            the cartesian jogging mode
	 */
	boolean startCartesianJogging(Map<CartesianCoordinates, Double> coordinatesMap, CartesianJoggingMode jogMode);

	/**
	 * (Attempts to) update already started jogging with new coordinate velocities.
	 * 
	 * @param coordinatesSet
	 *            the set of coordinates to be jogged
	 * @param coordinateVelocity
	 *            the velocities of these coordinates in percent e.g. 0.5 = 50%
	 */
	boolean updateCartesianJogging(Set<CartesianCoordinates> coordinatesSet, double coordinateVelocity);

	/**
	 * (Attempts to) update already started jogging with new coordinate velocities.
	 * 
	 * @param coordinatesMap
	 *            the map of coordinates and their corresponding percentage of max velocity to be jogged e.g. 0.1 = 10%
	 */
	boolean updateCartesianJogging(Map<CartesianCoordinates, Double> coordinatesMap);

	/**
	 * Stops the jogging for a given set of joints.
	 * 
	 * @param jointEnumSet
	 *            the joints whose jogging is to be stopped
	 */
	boolean stopJointJogging(Set<JointEnum> jointEnumSet);

	/**
	 * Stops the jogging for a given set of coordinates.
	 * 
	 * @param coordinatesSet
	 *            the coordinates whose jogging is to be stopped
	 */
	boolean stopCartesianJogging(Set<CartesianCoordinates> coordinatesSet);

	/**
	 * Checks if a jogging motion is running
	 */
	boolean isJoggingActive();

	/**
	 * Defines a given frame to be a tcp for the jogging motion.
	 * 
	 * @param tcp
	 *            the frame to be used as tcp
	 */
	void setTcp(ObjectFrame tcp);

	/**
	 * Defines a given frame/position to be the robot base frame for the jogging motion.
	 * 
	 * @param base
	 *            the frame to be used as base
	 */
	void setBase(ObjectFrame base);

	/**
	 * Defines whether the jogging motion should be stopped whenever the jogged joint's 'current' value reaches its 'maximum' or 'minimum'.
	 * 
	 * @param stopAtMaximum
	 *            - if true stops whenever the updated 'current' value reaches the set 'maximum'
	 * 
	 * @param stopAtMinimum
	 *            - if true stops whenever the updated 'current' value reaches the set 'minimum'
	 */
	void stopJoggingAtJointLimitOrSingularity(boolean stopAtMaximum, boolean stopAtMinimum);
    
    /**
     * Returns the condition which stopped the jogging.
     */
    public EJoggingStopCondition getFiredStopCondition();
}
