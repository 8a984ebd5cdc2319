package com.quatelor.med.cyclicBrakeTest.internal;

import com.quatelor.common.exceptions.NotSupportedException;
import com.quatelor.med.controllerModel.MedController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.brakeTest.BrakeState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.brakeTest.BrakeTestResult;
import com.quatelor.roboticsAPI.deviceModel.JointPosition;
import com.quatelor.roboticsAPI.deviceModel.LBR;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.executionModel.CommandInvalidException;
import com.quatelor.roboticsAPI.motionModel.BrakeTest;
import com.quatelor.roboticsAPI.motionModel.IMotionContainer;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * executeSingleBrakeTest uses the LBR stored by prepareBrakeTest, so prepareBrakeTest must be
 * called first.
 */
public class BrakeTestMonitorHelper {

	private static final Logger LOG = LoggerFactory.getLogger(BrakeTestMonitorHelper.class);
	private MedController _controller;
	private LBR _lbr;
	
	// Target range for velocities
	public static final double MAX_REL_VELOCITY = 0.2;		// Relative velocity
	public static final double MIN_REL_VELOCITY = 0.03;		// Relative velocity

	public static final String CYCLIC_BRAKETEST_MONITOR = "CyclicBrakeTestMonitor";
	
	/**
	 * SSR Name for requesting the stop release.
	 */
	public static final String SSR_REQUEST_STOPRELEASE = "StopRelease";
	
	/**
	 * Used in SSR {@link #SSR_REQUEST_STOPRELEASE}. 
	 */
	public static final String PARAM_RELEASE = "release";
	
	/**
	 * SSR Name for requesting the current state.
	 */
	public static final String SSR_REQUEST_CURRENTSTATE = "CurrentState";
	
	/**
	 * SSR Name for sending the user feedback.
	 */
	public static final String SSR_USER_FEEDBACK = "UserFeedback";
	
	/**
	 * SSR Name for requesting the response time.
	 */
	public static final String SSR_REQUEST_RESPONSETIME = "ResponseTime";
	
	/**
	 * Used in SSR {@link #SSR_USER_FEEDBACK}. Indicates whether the user postpones the brake test.
	 */
	public static final String PARAM_POSTPONED = "postponed";
	
	/**
	 * SPR name for "PREVIOUS_STATE"
	 */
	public static final String PARAM_PREVIOUSSTATE = "PreviousState";
	
	/**
	 * SPR name for the SPR id.
	 */
	public static final String PARAM_SPR_ID = "SPR-ID";
	
	/**
	 * SSR Name for requesting the free disk space.
	 */
	public static final String SSR_CHECK_FREE_DISK_SPACE = "checkFreeDiskSpace";
	
	/**
	 * SPR name for following parameter of the free disk space in MB {@link #SSR_CHECK_FREE_DISK_SPACE} SSR request.
	 */
	public static final String PARAM_FREE_DISK_SPACE = "FreeDiskSpace";
	
	/**
	 * SPR name for the corresponding state {@link #PARAM_FREE_DISK_SPACE}  of the free disk space {@link #SSR_CHECK_FREE_DISK_SPACE} SSR request.
	 */
	public static final String PARAM_DISK_SPACE_STATE = "DiskSpaceState";
	
	/**
	 * The working directory whose disk space is checked.
	 */
	private static final File KRC_ROOT = new File(System.getProperty("user.dir"));
	
	/**
	 * SSR for requesting the remaining time until the brake test is due.
	 */
	public static final String SSR_REQUEST_TIME_TILL_BRAKETEST_OVERDUE = "TimeTillBraketestOverdue";
	
	/**
	 * Five degrees as radians, about 0.0873 rad of margin kept from each joint limit.
	 */
	private static final double ANGULAR_DEVIATION_RAD = 5 * Math.PI / 180;

	/**
	 * Creates a brake test helper for the given controller.
	 * 
	 * @param controller
	 *          the current application controller
	 */
	public BrakeTestMonitorHelper(MedController controller) {
		this._controller = controller;
	}

	/**
	 * Prepares the Brake Test directly before it is executed. 
	 * It cancels all possible running execution containers which still could
	 * possibly run.
	 * 
	 * @param robot
	 * @return the checked and casted {@link LBR} to be declared as parameter to use throughout the class 
	 * and fail when robot is not.
	 */
	public LBR prepareBrakeTest(Robot robot) {
		// Null is checked first because instanceof is false for null, which would otherwise report
		// a misleading NotSupportedException.
		if (robot == null) {
			throw new IllegalArgumentException("The robot must not be null!");
		} else if (!(robot instanceof LBR)) {
			throw new NotSupportedException("So far, this is only supported for a LBR!");
		}
		_lbr = (LBR)robot;

		// Stop running commands before the brake test moves the robot
		_controller.getExecutionService().cancelAll();
		// Queued containers are dropped as well as running ones being cancelled.
		_controller.getExecutionService().clearExecutionContainerQueues();
		
		return _lbr;
	}

	/**
	 * Executes a single brake test and returns the state (e.g. ok, defect and so on).
	 * This does not check if the robot is in a proper position!
	 * 
	 * @param axis
	 *          running from 0 - j, j = index of joint, = 6 for 7 axis used.
	 * @return the state of the single brake test
	 */
	public BrakeState executeSingleBrakeTest(int axis) {
		// Starts as BRAKE_ERROR, so any path that sets no other state reports an error.
		BrakeState brakeState = BrakeState.BRAKE_ERROR;
		
		try {
			final BrakeTest brakeTest = new BrakeTest(axis);
			brakeTest.activateCyclicBrakeTestMonitoring();
			final IMotionContainer motionContainer = _lbr.move(brakeTest);

			// The result is read from the container that the move call returned.
			final BrakeTestResult brakeTestResult = BrakeTest.evaluateResult(motionContainer);
			brakeState = brakeTestResult.getState();
			
			switch (brakeState.getLogLevel()) {
			case Info	: 		LOG.info(brakeTestResult.toString()); break;
			case Warning: 		LOG.warn(brakeTestResult.toString()); break;
			case Error	: 		LOG.error(brakeTestResult.toString()); break;
			// Any other log level is reported as BRAKE_ERROR, and nothing is logged for it.
			default: 				brakeState = BrakeState.BRAKE_ERROR;
			}
		} catch (CommandInvalidException ex) {
			// The axis is logged 1-based, so axis 0 appears as A1.
			LOG.error("Brake test for axis A" + (axis + 1) + " aborted because of \"" + ex.getMessage()
					+ "\"", ex);
			brakeState = BrakeState.BRAKE_ERROR;
		} catch (IllegalStateException ex) {
			LOG.error("Brake test for axis A" + (axis + 1) + " aborted because of \"" + ex.getMessage()
					+ "\"", ex);
			brakeState = BrakeState.BRAKE_ERROR;
		}
		return brakeState;
	}
	
	/**
	 * Gets the free disk space in MB of the controller.
	 * 
	 * @return the free disk space in MB. ({@code File.getUsableSpace()/(1024*1024)})
	 */
	public static long getFreeDiskSpaceMB() {
		long freeDiskSpace = KRC_ROOT.getUsableSpace();
		// Integer division truncates: 1,572,864 bytes gives 1 MB.
		long freeDiskMB  = freeDiskSpace/(1024*1024);
		
		LOG.info("The available free disk space in " + KRC_ROOT.toString() + " is " + freeDiskMB + " MB (" + freeDiskSpace + " bytes).");
		return freeDiskMB;
	}
	
	/**
	 * Checks if the given joint position lies within the joint limits of the provided robot,
	 * keeping a margin of {@link #ANGULAR_DEVIATION_RAD} to each limit of every axis.
	 * 
	 * @param joints
	 * @param robot
	 * @return {@code true} if every joint is inside its reduced limits
	 */
	public boolean checkInitialPositionForBrakeTest(JointPosition joints, Robot robot) {
		// With a joint count of zero no check runs, and the position passes.
		boolean success = true;
		for (int i = 0; i < robot.getJointCount(); ++i) {
			// Both comparisons are strict. With a max of 2.0 rad, a joint must be below about
			// 1.9127 rad. The joint position needs at least getJointCount entries.
			success &= (robot.getJointLimits().getMaxJointPosition().get(i) - ANGULAR_DEVIATION_RAD) > joints.get(i);
			success &= (robot.getJointLimits().getMinJointPosition().get(i) + ANGULAR_DEVIATION_RAD) < joints.get(i);
		}
		return success;
	}
}
