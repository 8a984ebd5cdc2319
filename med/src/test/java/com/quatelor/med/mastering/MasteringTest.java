/*
 * Tests Mastering on an LBRMedkg14: mastering and invalidating single axes, a false result when a
 * precondition fails, and which constructor makes mastering motions carry the IS_MASTERING_MOTION
 * parameter. setUp adds an SPR hook that appends every SPR the execution service maps to _sprs, so
 * a test can read the SPRs of its motions by their mapping order. Axes are indexed from 0.
 */
package com.quatelor.med.mastering;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quatelor.mastering.provider.api.features.MasteringAlgorithmSelector;
import com.quatelor.mastering.provider.api.motions.MasteringJointJoggingMotion;
import com.quatelor.med.controllerModel.MedController;
import com.quatelor.med.controllerModel.sprHook.MedBrakeTestHook;
import com.quatelor.med.cyclicBrakeTest.CyclicMonitoringState;
import com.quatelor.med.deviceModel.LBRMedkg14;
import com.quatelor.roboticsAPI.RoboticsAPIContext;
import com.quatelor.roboticsAPI.controllerModel.sunrise.positionMastering.PositionMastering;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.deviceModel.JointPosition;
import com.quatelor.roboticsAPI.motionModel.PTP;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MasteringTest {

  private MedController _controller;
  private LBRMedkg14 _robot;
  /** The SPRs of the motions, in the order they were mapped. */
  private final List<SPR> _sprs = new CopyOnWriteArrayList<SPR>();

  @Before
  public void setUp() {
    MedBrakeTestHook.getInstance().setCurrentBrakeTestState(CyclicMonitoringState.SYSTEM_STARTED);
    _controller = new MedController(new RoboticsAPIContext(), "MedController");
    _controller.onInitialize();
    _controller.afterInitialize();
    _robot = new LBRMedkg14(_controller, "LBRMed");
    // Every mapped SPR is appended, so _sprs index n is the n-th motion mapped during the test.
    _controller.getExecutionService().addSPRHook((controller, command, sprs) -> _sprs.addAll(sprs));
  }

  @After
  public void tearDown() {
    _controller.onDispose();
  }

  @Test
  public void testMasterAxis() {
    final Mastering mastering = new Mastering(_robot);
    // Axes 2 and 5 are cleared so that masterAxis has two axes to master.
    _robot.setAxisMastered(2, false);
    _robot.setAxisMastered(5, false);
    assertTrue(mastering.masterAxis(2));
    assertTrue(mastering.isAxisMastered(2));
    assertFalse(mastering.isAxisMastered(5));
    assertTrue(mastering.masterAxis(5));
    // With both cleared axes mastered again, the robot as a whole counts as mastered.
    assertTrue(_robot.isMastered());
    // Each masterAxis call runs one command, so container 1 holds the second one, which is a
    // MasteringJointJoggingMotion.
    assertTrue(_controller.getExecutionService().getContainers().get(1).getCommand()
        .getAction() instanceof MasteringJointJoggingMotion);
    // Mastering an axis that is already mastered throws instead of returning false.
    assertThrows(IllegalStateException.class, () -> mastering.masterAxis(2));
  }

  @Test
  public void testInvalidateMastering() {
    final Mastering mastering =
        new Mastering(_robot, new MasteringAlgorithmSelector(), new PositionMastering(_robot));
    // Invalidation is visible through Mastering and on the robot itself, as shown for axes 0 and
    // 6, while other axes such as 3 keep their state.
    assertTrue(mastering.invalidateMastering(0));
    assertTrue(mastering.invalidateMastering(6));
    assertFalse(mastering.isAxisMastered(0));
    assertFalse(_robot.isAxisMastered(6));
    assertTrue(mastering.isAxisMastered(3));
    // Invalidating the same axis a second time throws, in the same way as masterAxis does on a
    // mastered axis.
    assertThrows(IllegalStateException.class, () -> mastering.invalidateMastering(6));
  }

  @Test
  public void testFailedPreconditionGivesFalse() {
    final Mastering mastering = new Mastering(_robot, new MasteringAlgorithmSelector(), _controller);
    _robot.setAxisMastered(4, false);
    _robot.setReadyToMove(false);
    // A robot that is not ready to move makes masterAxis return false, and no command reaches the
    // execution service.
    assertFalse(mastering.masterAxis(4));
    assertFalse(mastering.isAxisMastered(4));
    assertTrue(_controller.getExecutionService().getContainers().isEmpty());
  }

  @Test
  public void testOnlyFirstConstructorRegistersMappers() {
    // A seven-joint position of all zeros, used for a plain PTP that can be compared with
    // mastering motions.
    final PTP home = new PTP(new JointPosition(new double[7]));
    _robot.setAxisMastered(1, false);
    assertTrue(new Mastering(_robot, new MasteringAlgorithmSelector(), _controller).masterAxis(1));
    _robot.move(home);
    // After the constructor that takes the controller, neither the mastering motion's SPR nor the
    // SPR of the PTP that follows it has an active device.
    assertNull(_sprs.get(0).getActiveDevice());
    assertNull(_sprs.get(1).getActiveDevice());

    final Mastering mastering = new Mastering(_robot);
    _robot.setAxisMastered(1, false);
    assertTrue(mastering.masterAxis(1));
    _robot.move(home);
    // After a Mastering built from the robot alone, the mastering SPR at index 2 carries
    // IS_MASTERING_MOTION and the plain PTP at index 3 does not.
    assertTrue(_sprs.get(2).getActiveDevice().getParameterList().hasParameter("IS_MASTERING_MOTION"));
    assertFalse(_sprs.get(3).getActiveDevice().getParameterList().hasParameter("IS_MASTERING_MOTION"));
  }
}
