/*
 * Checks executeBrakeTest end to end on the fixture's controller. In RUNNING it cancels running
 * work, clears the queues once and asks for stop release 1. It then moves to the initial pose and
 * tests all seven axes, and the lowest axis result becomes the overall result. In INIT_BRAKETEST
 * only axis 0 is tested. Low disk space after the test is reported to listeners, and the robot is
 * moved back to the initial pose. Other tests check the preconditions that stop it before any axis
 * is tested and that only an LBR is accepted.
 */
package com.quatelor.med.cyclicBrakeTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quatelor.common.exceptions.NotSupportedException;
import com.quatelor.jogging.provider.api.motions.JointJoggingMotion;
import com.quatelor.med.controllerModel.sprHook.MedBrakeTestHook;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.brakeTest.BrakeState;
import com.quatelor.roboticsAPI.deviceModel.JointPosition;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.executionModel.CommandInvalidException;
import com.quatelor.roboticsAPI.motionModel.BrakeTest;
import com.quatelor.roboticsAPI.motionModel.PTP;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ExecuteBrakeTestTest extends BrakeTestFixture
{
    /**
     * All-zero joints; with no pose set, this is where the initial move goes.
     */
    private static final JointPosition HOME = new JointPosition(new double[7]);

    @Test
    public void brakeTestStopsRunningWorkMovesToTheInitialPoseAndTestsEveryAxis()
    {
        setState(CyclicMonitoringState.RUNNING);
        JointJoggingMotion jogging = startJogging();
        // Clears are counted from here, since starting may already have caused some.
        int queueClears = _controller.getExecutionService().getQueueClearCount();

        BrakeTestOutcome outcome = _monitor.executeBrakeTest(_robot);

        assertEquals(OverallBrakeTestResult.SUCCESSFUL, outcome.getOverallResult());
        assertEquals(CyclicMonitoringState.RUNNING, outcome.getCyclicMonitoringState());
        assertEquals(BrakeTestDiskSpaceState.ENOUGH_SPACE, outcome.getDiskSpaceState());
        assertTrue(outcome.isBrakeTestSuccessful());
        // The jogging started before the brake test is cancelled.
        assertEquals(SPRState.Finished, stateOf(jogging));
        assertEquals(queueClears + 1, _controller.getExecutionService().getQueueClearCount());
        assertEquals(1, _sim.getLastStopRelease());
        // Container 0 is the jogging and 1 the initial move at the default relative velocity 0.2.
        // Containers 2 to 8 are the BrakeTest motions for axes 0 to 6, nine in all.
        PTP init = (PTP) motion(1);
        assertEquals(0.2, init.getJointVelocityRel(), 0);
        assertTrue(init.getTarget().isNearlyEqual(HOME, 0));
        for (int axis = 0; axis < 7; axis++)
        {
            assertEquals(axis, ((BrakeTest) motion(2 + axis)).getAxis());
            assertTrue(containers().get(2 + axis).isFinished());
        }
        assertEquals(9, containers().size());
    }

    @Test
    public void theLowestAxisResultWins()
    {
        setState(CyclicMonitoringState.RUNNING);
        // BRAKE_MAX_UNKNOWN on A3 still gives SUCCESSFUL.
        _robot.setBrakeState(2, BrakeState.BRAKE_MAX_UNKNOWN);
        assertEquals(OverallBrakeTestResult.SUCCESSFUL, _monitor.executeBrakeTest(_robot).getOverallResult());
        // A warning on A5 lowers the result to WARNING, which still counts as successful.
        _robot.setBrakeState(4, BrakeState.BRAKE_WARNING);
        BrakeTestOutcome outcome = _monitor.executeBrakeTest(_robot);
        assertEquals(OverallBrakeTestResult.WARNING, outcome.getOverallResult());
        assertTrue(outcome.isBrakeTestSuccessful());
        // An error on A2 stays the result though the warning on A5 comes later.
        _robot.setBrakeState(1, BrakeState.BRAKE_ERROR);
        outcome = _monitor.executeBrakeTest(_robot);
        assertEquals(OverallBrakeTestResult.ERROR, outcome.getOverallResult());
        assertFalse(outcome.isBrakeTestSuccessful());
    }

    @Test
    public void onlyTheFirstAxisMayBeTestedWhileTheMonitorInitializes()
    {
        // In INIT_BRAKETEST the run stops after axis 0. The containers are the initial move and
        // one BrakeTest, and the result stays UNKNOWN.
        setState(CyclicMonitoringState.INIT_BRAKETEST);
        BrakeTestOutcome outcome = _monitor.executeBrakeTest(_robot);
        assertEquals(OverallBrakeTestResult.UNKNOWN, outcome.getOverallResult());
        assertEquals(CyclicMonitoringState.INIT_BRAKETEST, outcome.getCyclicMonitoringState());
        assertEquals(2, containers().size());
        assertEquals(0, ((BrakeTest) motion(1)).getAxis());
    }

    @Test
    public void lowDiskSpaceAfterTheTestIsReportedAndTheRobotReturnsToTheInitialPose()
    {
        setState(CyclicMonitoringState.RUNNING);
        // A maximum first threshold and a zero second threshold make the check after the test
        // report LOW_SPACE.
        _sim.setFreeSpaceThresholds(Long.MAX_VALUE, 0);
        final List<BrakeTestMonitorEvent> events = new ArrayList<BrakeTestMonitorEvent>();
        _monitor.addMonitoringListener(event -> {
            events.add(event);
            // The application moves the robot away on the warning.
            _robot.move(new PTP(new JointPosition(0.5, 0, 0, 0, 0, 0, 0)));
        });

        BrakeTestOutcome outcome = _monitor.executeBrakeTest(_robot);

        assertEquals(OverallBrakeTestResult.SUCCESSFUL, outcome.getOverallResult());
        assertEquals(BrakeTestDiskSpaceState.LOW_SPACE, outcome.getDiskSpaceState());
        // Exactly one event reaches the listener during the run.
        assertEquals(1, events.size());
        assertEquals(BrakeTestDiskSpaceState.LOW_SPACE, events.get(0).getStateOfFreeDiskSpace());
        assertEquals(CyclicMonitoringState.RUNNING, events.get(0).getCurrentCyclicMonitorState());
        // The last container is the return to the initial pose at 0.03, so the robot ends at HOME
        // although the listener moved A1 to 0.5.
        PTP back = (PTP) motion(containers().size() - 1);
        assertEquals(0.03, back.getJointVelocityRel(), 0);
        assertTrue(_robot.getCommandedJointPosition().isNearlyEqual(HOME, 0));
    }

    @Test
    public void failedPreconditionsStopTheBrakeTestBeforeAnyAxis()
    {
        setState(CyclicMonitoringState.RUNNING);
        // Maximum thresholds make the disk full, so the test stops before any motion with UNKNOWN
        // and NOT_ENOUGH_SPACE.
        _sim.setFreeSpaceThresholds(Long.MAX_VALUE, Long.MAX_VALUE);
        BrakeTestOutcome outcome = _monitor.executeBrakeTest(_robot);
        assertEquals(OverallBrakeTestResult.UNKNOWN, outcome.getOverallResult());
        assertEquals(BrakeTestDiskSpaceState.NOT_ENOUGH_SPACE, outcome.getDiskSpaceState());
        assertFalse(outcome.isBrakeTestSuccessful());
        _sim.setFreeSpaceThresholds(0, 0);

        _sim.setFailedBrakeTestsAllowed(0);
        setState(CyclicMonitoringState.FATAL_ERROR);
        outcome = _monitor.executeBrakeTest(_robot);
        assertEquals(OverallBrakeTestResult.ERROR, outcome.getOverallResult());
        assertEquals(CyclicMonitoringState.FATAL_ERROR, outcome.getCyclicMonitoringState());
        // In FATAL_ERROR the result is ERROR and no stop release is asked for.
        assertEquals(0, _sim.getLastStopRelease());
        setState(CyclicMonitoringState.RUNNING);

        _robot.setAxisMastered(3, false);
        // An unmastered axis makes the command invalid, and the exception reaches the caller.
        assertThrows(CommandInvalidException.class, () -> _monitor.executeBrakeTest(_robot));
        _robot.setAxisMastered(3, true);

        _sim.setStopReleaseGranted(false);
        assertEquals(OverallBrakeTestResult.ERROR, _monitor.executeBrakeTest(_robot).getOverallResult());
        // A refused stop release gives ERROR after request 1, before any container is queued.
        assertEquals(1, _sim.getLastStopRelease());
        assertTrue(containers().isEmpty());
        _sim.setStopReleaseGranted(true);

        // The hook cancels the move to the initial pose.
        MedBrakeTestHook.getInstance().setCurrentBrakeTestState(CyclicMonitoringState.FATAL_ERROR);
        // Only the initial move is queued, and it does not finish, so the result stays UNKNOWN.
        assertEquals(OverallBrakeTestResult.UNKNOWN, _monitor.executeBrakeTest(_robot).getOverallResult());
        assertEquals(1, containers().size());
        assertFalse(containers().get(0).isFinished());
    }

    @Test
    public void onlyAnLbrIsTested()
    {
        // An anonymous Robot subclass that is not an LBR but shares the LBR's joint limits.
        Robot other = new Robot(_controller, "Other", _robot.getJointLimits())
        {
        };
        assertThrows(NotSupportedException.class, () -> _monitor.executeBrakeTest(other));
        // A null robot gives IllegalArgumentException rather than NotSupportedException.
        assertThrows(IllegalArgumentException.class, () -> _monitor.executeBrakeTest(null));
    }
}
