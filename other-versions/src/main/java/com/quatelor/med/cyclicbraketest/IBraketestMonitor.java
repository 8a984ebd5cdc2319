package com.quatelor.med.cyclicbraketest;

import com.quatelor.device.common.JointPosition;

import java.util.Map;

/**
 * Monitor for braketest. Only logs found on
 * the active workspace will be considered.
 *
 */
public interface IBraketestMonitor
{

	/**
	 * Executes a braketest now. Braketest has already been execute and the
	 * system state is {@link EBraketestMonitorState#PENDING},
	 * {@link EBraketestMonitorState#OK} or
	 * {@link EBraketestMonitorState#ERROR} or the braketest overdue time isn't
	 * down to zero.<br>
	 * The braketest will be executed at the last mastered position, if
	 * available. To execute the brake test at an arbitrary position use
	 * {@link #executeBraketest(JointPosition)}.
	 * 
	 * @return result of initiating braketestcall (not the execution)
	 */
	EBraketestExecutionState executeBraketest();

	/**
	 * Executes a braketest now. Braketest has already been execute and the
	 * system state is {@link EBraketestMonitorState#PENDING},
	 * {@link EBraketestMonitorState#OK} or
	 * {@link EBraketestMonitorState#ERROR} or the braketest overdue time isn't
	 * down to zero.<br>
	 * The braketest will start at the current robot's position as given. Only
	 * non-null values will be considered. All other joint positions will be
	 * ignored. If a position of a joint is given, the joint must be mastered.
	 * Only the axis that have a value not null will be performed.
	 * 
	 * @param jointPosition
	 *            position where the braketest shall be performed. Only non-null values will be considered.
	 * @return result of initiating braketestcall (not the execution).
	 */
	EBraketestExecutionState executeBraketest(JointPosition jointPosition);

	/**
	 * Execute brake test on given joint only.<br>
	 * The braketest will be executed at the last mastered position of the given
	 * joint.
	 * 
	 * @param jointNumber
	 *            index of the axis for which the braketest shall be executed.
	 * @return result of initiating braketestcall (not the execution).
	 */
	EBraketestExecutionState executeSingleBraketestOnJoint(int jointNumber);

	/**
	 * Execute brake test on given joint only.<br>
	 * The braketest will start at the current robot's position as given. Only
	 * values of joints which are not null will be considered. The rest of the
	 * joints will be ignored. If a position of a joint is given, the joint must
	 * be mastered. Only the axis that have a value not null will be performed.
	 * 
	 * @param jointNumber
	 *            index of the axis for which the braketest shall be executed.
	 * @param jointPosition
	 *            position where the braketest shall be performed. Only the value of the given joint will be
	 *            considered.
	 * @return result of initiating braketestcall (not the execution).
	 */
	EBraketestExecutionState executeSingleBraketestOnJoint(int jointNumber, JointPosition jointPosition);

	/**
	 * Postpones braketest until overdue time runs out. If the postponed
	 * braketest reaches its overdue time of {@link EBraketestMonitorState#ERROR}, the robot remains in state
	 * {@link EBraketestMonitorState#ERROR} until it is restarted.
	 * 
	 * @return true if monitor could be suspended, else false
	 */
	boolean postponeBrakeTest();

	/**
	 * Add Listener to brake test monitoring system.
	 * 
	 * @param monitorListener
	 *            to be observed from now on
	 */
	void addMonitoringListener(IBraketestMonitorListener monitorListener);

	/**
	 * Remove {@link IBraketestMonitorListener} from list of
	 * {@link IBraketestMonitorListener}s.
	 * 
	 * @param monitorListener
	 *            to be removed from observing this monitor
	 */
	void removeMonitoringListener(IBraketestMonitorListener monitorListener);

	/**
	 * Gets current {@link EBraketestMonitorState} of this monitor.
	 * 
	 * @return current {@link EBraketestMonitorState} of monitor
	 */
	EBraketestMonitorState getState();

	/**
	 * Gets time in minutes until braketest is overdue. After braketest is
	 * overdue, the time till overdue is not updated anymore and keeps 0.
	 * 
	 * @return remaining time in [min] till braketest is overdue
	 */
	int getTimeTillBraketestOverdue();

	/**
	 * If a braketest is available and IRSS enabled the robot can be executed.
	 * 
	 * @return true if brake test can be executed now (each position is
	 *         acceptable), else false
	 */
	boolean isBraketestExecutable();

	/**
	 * If a braketest is available and the robot is within IRSS the braketest
	 * can be executed. Checks if configured positions of applications and
	 * current robot position fits to positions available on devices.
	 * 
	 * @param jointPosition
	 *            that should be evaluated. Non-null values will be used for
	 *            checking executability. Any null-values will be ignored. Only
	 *            positions that are not null will be considered while checking
	 *            the positions. If a null value is passed in, this will
	 *            evaluate false.
	 * @return true if brake test can be executed now, else false
	 */
	boolean isBraketestExecutable(JointPosition jointPosition);

	/**
	 * Gets whether configured braketest can be postponed or not. If postponing
	 * is possible, the state of monitor is updated and returned.
	 * 
	 * @return false if braketest cannot be postponed, else true
	 */
	boolean isBraketestPostponeable();

	/**
	 * Sets notification time for brake test in minutes. If notification time is
	 * exceeded {@link IBraketestMonitorListener#onMonitoringStateChanged(IBraketestMonitorEvent)} call of
	 * {@link IBraketestMonitorListener} is called for every RobotApplication.
	 * 
	 * @param minTime
	 *            Minutes prior exceeding the braketest time. Values given must be in range of [0..1440 min] (=1
	 *            day). Negative values are ignored and zero will deactivate notification.
	 * @return notification time on success, -1 otherwise
	 */
	int setNotificationTime(int minTime);

	/**
	 * Gets current notification time for braketest in minutes.
	 * 
	 * @return notification time set in this monitor in [min]
	 */
	int getNotificationTime();

	/**
	 * Sets the relative velocity, the robot should use while executing
	 * brake test.
	 * 
	 * @param velocityRel new velocity to use for braketest
	 * @return true on success, else false
	 */
	boolean setJointVelocityRel(double velocityRel);

	/**
	 * Gets the defined relative velocity to use while executing brake test.
	 * 
	 * @return the currently defined relative velocity between 0 and 1
	 */
	double getJointVelocityRel();
	
	/**
	 * Gets the results of the last finished braketest.
	 * 
	 * @return a map where the axis on which the braketest shall be performed is
	 *         mapped to the braketest result of that axis
	 */
	Map<Integer, EBraketestResult> getBraketestResults();

	/**
	 * Gets the results of the previous finished braketest for each axis
	 * 
	 * @return a map where the axis on which the braketest shall be performed is
	 *         mapped to the braketest result of that axis
	 */
	Map<Integer, EBraketestResult> getPreviousBraketestResults();

	/**
	 * Gets the id of the SystemPublishableRuntimeData used for monitoring.
	 * 
	 * @return SPRID of monitor
	 */
	long getMonitoringSprId();

}
