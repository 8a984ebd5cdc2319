/*
 * Tests RobotStateAggregator on a plain SunriseController with a minimal LBR. With nothing changed
 * it reports no failed condition, and each broken condition adds one entry in a fixed order. It
 * also checks that a missing device-state port counts as a wrong device state, and that the
 * constructor rejects null and any robot that is not an LBR.
 */
package com.quatelor.med.robotState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quatelor.roboticsAPI.RoboticsAPIContext;
import com.quatelor.roboticsAPI.controllerModel.Controller;
import com.quatelor.roboticsAPI.controllerModel.ControllerBootState;
import com.quatelor.roboticsAPI.controllerModel.StatePortData;
import com.quatelor.roboticsAPI.controllerModel.StatePortState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseLBR5;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseSafetyState;
import com.quatelor.roboticsAPI.deviceModel.JointLimits;
import com.quatelor.roboticsAPI.deviceModel.JointPosition;
import com.quatelor.roboticsAPI.deviceModel.OperationMode;
import com.quatelor.roboticsAPI.deviceModel.Robot;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

public class RobotStateAggregatorTest {

	/** A plain LBR on the controller. */
	private static class TestLBR extends SunriseLBR5 {
		TestLBR(Controller controller, String name) {
			super(controller, name);
		}

		/**
		 * Sets the seven GMS sensor limits to zeros so the test robot can be built on this
		 * controller.
		 */
		@Override
		protected void initGmsSensorLimits() {
			_gmsSensorLimits = new double[7];
		}
	}

	private SunriseController _controller;
	private TestLBR _robot;
	private RobotStateAggregator _aggregator;

	@Before
	public void setUp() {
		_controller = new SunriseController(new RoboticsAPIContext(), "Controller");
		_robot = new TestLBR(_controller, "R1");
		// The robot and controller are changed only after the aggregator exists, and its results
		// still follow those changes, so it reads state when asked.
		_aggregator = new RobotStateAggregator(_robot);
	}

	@Test
	public void reportsNoConditionWhenAllHold() {
		assertEquals(Collections.emptyList(), _aggregator.getFailedConditionsForNormalUse());
		assertTrue(_aggregator.isReadyForNormalUse());
	}

	@Test
	public void reportsEachFailedConditionInOrder() {
		// The device-state port is named after the robot plus .DeviceState; Error on that port
		// fails the device state condition.
		_controller.updateStatePort(new StatePortData("R1.DeviceState", StatePortState.Error, "DeviceState", ""));
		_robot.setReadyToMove(false);
		_robot.setSafetyState(new SunriseSafetyState(OperationMode.T1, false, false));
		_robot.setAxisMastered(6, false);
		_controller.setBootState(ControllerBootState.Booting);

		// Five changes give seven entries, and their order is not the order of the calls above, so
		// the aggregator reports conditions in its own fixed order.
		assertEquals(Arrays.asList(FailedConditionForNormalUse.WRONG_DEVICE_STATE,
				FailedConditionForNormalUse.NOT_READY_TO_MOVE, FailedConditionForNormalUse.WRONG_OPERATION_MODE,
				FailedConditionForNormalUse.NOT_MASTERED, FailedConditionForNormalUse.NOT_GMS_REFERENCED,
				FailedConditionForNormalUse.NOT_POSITION_REFERENCED, FailedConditionForNormalUse.WRONG_BOOT_STATE),
				_aggregator.getFailedConditionsForNormalUse());
		assertFalse(_aggregator.isReadyForNormalUse());
	}

	@Test
	public void missingDeviceStatePortIsWrongDeviceState() {
		// Only another robot's port is left, and its name merely starts with this robot's.
		_controller.getStatePortCache().remove("R1.DeviceState");
		// If the lookup matched by prefix, it would find R10's port and report that port's state
		// instead of Unknown.
		new TestLBR(_controller, "R10");

		// With the port missing the state is Unknown, and that fails the device state condition
		// and nothing else.
		assertEquals(StatePortState.Unknown, _aggregator.getDeviceState());
		assertEquals(Collections.singletonList(FailedConditionForNormalUse.WRONG_DEVICE_STATE),
				_aggregator.getFailedConditionsForNormalUse());
	}

	@Test
	public void nullOrNonLbrRobotThrows() {
		// A bare Robot subclass: a robot, but not an LBR.
		final Robot plainRobot = new Robot(_controller, "Plain",
				new JointLimits(new JointPosition(-1.0), new JointPosition(1.0))) {
		};

		assertThrows(IllegalArgumentException.class, () -> new RobotStateAggregator(null));
		assertThrows(IllegalArgumentException.class, () -> new RobotStateAggregator(plainRobot));
	}
}
