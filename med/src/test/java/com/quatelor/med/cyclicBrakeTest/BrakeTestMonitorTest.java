/*
 * Checks the settings and queries of BrakeTestMonitor against the simulated monitor. These are the
 * initial pose and relative velocity kept for the brake test's first move with their limits, the
 * response time round trip, and when postponement is possible and accepted. They also include the
 * state, overdue time and disk space answers, and the refusal of an unknown state code. Each test
 * drives the simulated monitor through the fixture's setState and reads the results through
 * _monitor.
 */
package com.quatelor.med.cyclicBrakeTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quatelor.roboticsAPI.deviceModel.JointPosition;
import com.quatelor.roboticsAPI.motionModel.PTP;

import java.io.File;

import org.junit.Test;

public class BrakeTestMonitorTest extends BrakeTestFixture
{
    @Test
    public void initialPoseAndVelocityAreKeptOnlyWithinTheirLimitsAndUsedByTheBrakeTest()
    {
        // A1 at 164 and A7 at -169 degrees lie 6 degrees inside their limits, so this pose is
        // accepted.
        JointPosition pose = new JointPosition(rad(164), rad(-114), 0, rad(114), 0, 0, rad(-169));
        assertTrue(_monitor.setInitialPositionForBrakeTest(pose, _robot));
        // Within 5 degrees of the limits of A1 (170) and A7 (-175).
        assertFalse(_monitor.setInitialPositionForBrakeTest(new JointPosition(rad(166), 0, 0, 0, 0, 0, 0), _robot));
        assertFalse(_monitor.setInitialPositionForBrakeTest(new JointPosition(0, 0, 0, 0, 0, 0, rad(-171)), _robot));
        // A six-value position is refused for the seven-axis robot, as are a null pose and a null
        // robot.
        assertFalse(_monitor.setInitialPositionForBrakeTest(new JointPosition(0, 0, 0, 0, 0, 0), _robot));
        assertFalse(_monitor.setInitialPositionForBrakeTest(null, _robot));
        assertFalse(_monitor.setInitialPositionForBrakeTest(pose, null));

        // Velocities from 0.03 to 0.2 inclusive are accepted. The last accepted value, 0.1, is the
        // one the brake test uses.
        assertTrue(_monitor.setRelativeVelocityForInitialBrakeTestMotion(0.03, _robot));
        assertTrue(_monitor.setRelativeVelocityForInitialBrakeTestMotion(0.2, _robot));
        assertTrue(_monitor.setRelativeVelocityForInitialBrakeTestMotion(0.1, _robot));
        assertFalse(_monitor.setRelativeVelocityForInitialBrakeTestMotion(0.029, _robot));
        assertFalse(_monitor.setRelativeVelocityForInitialBrakeTestMotion(0.201, _robot));
        // The refused calls with 0.029, 0.201 and a null robot leave the stored 0.1 unchanged, as
        // the brake test below shows.
        assertFalse(_monitor.setRelativeVelocityForInitialBrakeTestMotion(0.1, null));

        setState(CyclicMonitoringState.RUNNING);
        assertEquals(OverallBrakeTestResult.SUCCESSFUL, _monitor.executeBrakeTest(_robot).getOverallResult());
        // Container 0 is the move to the initial pose, carrying the very JointPosition object that
        // was set.
        PTP init = (PTP) motion(0);
        assertSame(pose, init.getTarget());
        assertEquals(0.1, init.getJointVelocityRel(), 0);
        // The robot's commanded position ends exactly at the pose after the brake test.
        assertTrue(_robot.getCommandedJointPosition().isNearlyEqual(pose, 0));
    }

    @Test
    public void responseTimeIsSentAndTheControllersAnswerReturned()
    {
        // setResponseTime returns the controller's answer, which the simulated monitor also keeps;
        // 0 is refused with IllegalArgumentException.
        assertEquals(1, _monitor.setResponseTime(1));
        assertThrows(IllegalArgumentException.class, () -> _monitor.setResponseTime(0));
        assertEquals(1, _sim.getResponseTime());
    }

    @Test
    public void postponementIsPossibleInItsStatesWhilePostponementsAreLeft()
    {
        // Not on the first feedback request after the system start.
        setState(CyclicMonitoringState.FEEDBACK_REQUIRED);
        assertFalse(_monitor.isPostponementPossible());
        assertFalse(_monitor.postponeBrakeTest());
        setState(CyclicMonitoringState.OK);
        assertTrue(_monitor.isPostponementPossible());
        setState(CyclicMonitoringState.RUNNING);
        // Postponement is possible in OK, RUNNING and a later FEEDBACK_REQUIRED, but not in
        // MASTERING.
        assertTrue(_monitor.isPostponementPossible());
        setState(CyclicMonitoringState.MASTERING);
        assertFalse(_monitor.isPostponementPossible());
        setState(CyclicMonitoringState.FEEDBACK_REQUIRED);
        assertTrue(_monitor.isPostponementPossible());
        _sim.setPostponementsAllowed(0);
        // With no postponements left it is not possible in any state.
        assertFalse(_monitor.isPostponementPossible());
    }

    @Test
    public void postponementsAreAcceptedByTheControllerUntilNoneAreLeft()
    {
        _sim.setPostponementsAllowed(2);
        // Passing through OK first makes the next FEEDBACK_REQUIRED a later one, where postponing
        // is allowed.
        setState(CyclicMonitoringState.OK);
        setState(CyclicMonitoringState.FEEDBACK_REQUIRED);
        assertTrue(_monitor.postponeBrakeTest());
        assertTrue(_monitor.postponeBrakeTest());
        // With two postponements allowed, two succeed and the third is refused.
        assertFalse(_monitor.postponeBrakeTest());
    }

    @Test
    public void monitorAnswersItsStateTimeAndDiskSpace()
    {
        // A fresh controller reports SYSTEM_STARTED.
        assertEquals(CyclicMonitoringState.SYSTEM_STARTED, _monitor.getCurrentState());
        setState(CyclicMonitoringState.RUNNING);
        assertEquals(CyclicMonitoringState.RUNNING, _monitor.getCurrentState());
        // The controller keeps the same state that the monitor reports.
        assertEquals(CyclicMonitoringState.RUNNING, _controller.getCurrentBrakeTestState());
        assertTrue(_monitor.isBrakeTestExecutable());
        _sim.setTimeTillBraketestOverdue(90);
        assertEquals(90, _monitor.getTimeTillBraketestOverdue());

        // The controller is told the real free space of the working folder.
        long freeMB = new File(System.getProperty("user.dir")).getUsableSpace() / (1024 * 1024);
        // freeMB is the usable space in MiB, and the first threshold lies above it while the
        // second lies below it. For example, 5120 MiB free gives thresholds 10241 and 2560, which
        // yields LOW_SPACE but not a full disk.
        _sim.setFreeSpaceThresholds(2 * freeMB + 1, freeMB / 2);
        assertEquals(BrakeTestDiskSpaceState.LOW_SPACE, _monitor.checkFreeDiskSpace());
        assertFalse(_monitor.isDiskFull());
        // Zero thresholds give ENOUGH_SPACE; maximum thresholds make the disk count as full.
        _sim.setFreeSpaceThresholds(0, 0);
        assertEquals(BrakeTestDiskSpaceState.ENOUGH_SPACE, _monitor.checkFreeDiskSpace());
        _sim.setFreeSpaceThresholds(Long.MAX_VALUE, Long.MAX_VALUE);
        assertTrue(_monitor.isDiskFull());

        _sim.setFailedBrakeTestsAllowed(0);
        setState(CyclicMonitoringState.FATAL_ERROR);
        // In FATAL_ERROR no brake test is executable, and the controller reports the same state.
        assertFalse(_monitor.isBrakeTestExecutable());
        assertEquals(CyclicMonitoringState.FATAL_ERROR, _controller.getCurrentBrakeTestState());
    }

    @Test
    public void anUnknownMonitorStateIsRefused()
    {
        // 9 is not a known state code. The simulated monitor refuses it, and getCurrentState
        // throws as well.
        assertThrows(IllegalArgumentException.class, () -> _sim.setState(9));
        assertThrows(IllegalArgumentException.class, () -> _monitor.getCurrentState());
    }

    private static double rad(double degrees)
    {
        // Tests give poses in degrees, and JointPosition takes radians.
        return Math.toRadians(degrees);
    }
}
