/*
 * Checks which motions the JVM-wide MedBrakeTestHook lets finish under each monitor state. In
 * ERROR it lets through brake tests, moves carrying a BrakeTestInitMotionOverlay, and mastering
 * motions once their mapper is registered; plain PTPs are cancelled. In FATAL_ERROR every motion
 * tried here is cancelled.
 */
package com.quatelor.med.controllerModel.sprHook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatelor.mastering.provider.api.motions.MasteringJointJoggingMotion;
import com.quatelor.mastering.provider.api.motions.MasteringJointJoggingMotionMapper;
import com.quatelor.med.cyclicBrakeTest.BrakeTestFixture;
import com.quatelor.med.cyclicBrakeTest.CyclicMonitoringState;
import com.quatelor.med.cyclicBrakeTest.internal.BrakeTestInitMotionOverlay;
import com.quatelor.roboticsAPI.deviceModel.JointPosition;
import com.quatelor.roboticsAPI.motionModel.BrakeTest;
import com.quatelor.roboticsAPI.motionModel.PTP;

import org.junit.Test;

public class MedBrakeTestHookTest extends BrakeTestFixture
{
    private static final JointPosition POSE = new JointPosition(0.5, 0, 0, 0, 0, 0, 0);

    @Test
    public void errorCancelsAllButBrakeTestInitialAndMasteringMotionsAndFatalErrorAll()
    {
        setState(CyclicMonitoringState.ERROR);
        assertFalse(_robot.move(new PTP(POSE)).isFinished());
        // Untagged without its mapper, a mastering motion is cancelled as well.
        assertFalse(_robot.move(new MasteringJointJoggingMotion(0)).isFinished());
        // Registering the mastering mapper in the controller's table is what changes the outcome:
        // the same mastering motion now finishes.
        new MasteringJointJoggingMotionMapper().register(_controller.getExecutionService().getMapperTable());
        assertTrue(_robot.move(new MasteringJointJoggingMotion(0)).isFinished());
        assertTrue(_robot.move(new BrakeTest(0)).isFinished());
        assertTrue(_robot.move(new PTP(POSE).addMotionOverlay(new BrakeTestInitMotionOverlay())).isFinished());

        // FATAL_ERROR is only accepted with no failed brake tests left allowed.
        _sim.setFailedBrakeTestsAllowed(0);
        setState(CyclicMonitoringState.FATAL_ERROR);
        // In FATAL_ERROR the motions that finished in ERROR are cancelled as well.
        assertFalse(_robot.move(new MasteringJointJoggingMotion(0)).isFinished());
        assertFalse(_robot.move(new BrakeTest(0)).isFinished());
        assertFalse(_robot.move(new PTP(POSE).addMotionOverlay(new BrakeTestInitMotionOverlay())).isFinished());
    }
}
