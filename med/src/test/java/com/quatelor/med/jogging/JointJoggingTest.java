/*
 * Drives Jogging through joint motions on a started MedController and checks what reaches the
 * controller: the velocity sent per joint, the timeout stored in the runtime data, which stop
 * condition fired, and when a start is refused. Each accepted start is expected to add one
 * execution container, which runtimeData reads by index. Velocities arrive asynchronously, so
 * assertSent polls for them.
 */
package com.quatelor.med.jogging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quatelor.roboticsAPI.deviceModel.JointEnum;
import com.quatelor.roboticsAPI.motionModel.JoggingRuntimeData;

import java.util.EnumSet;

import org.junit.Test;

public class JointJoggingTest extends JoggingTestBase
{
    @Test
    public void testJointJogging() throws InterruptedException
    {
        assertTrue(_jogging.startJointJogging(EnumSet.of(JointEnum.J1, JointEnum.J3), 0.5));
        JoggingRuntimeData data = runtimeData(0);
        // One velocity per joint from J1 to J7, so 0.5 at indexes 0 and 2 means J1 and J3 jog at
        // the given speed.
        assertSent(data, 0.5, 0, 0.5, 0, 0, 0, 0);
        // 5000 is the timeout the start without a timeout argument is expected to store.
        assertEquals(5000, data.getTimeoutJogging());
        // A second start while one is active is refused and fires no stop condition.
        assertFalse(_jogging.startJointJogging(EnumSet.of(JointEnum.J2), 0.1));
        assertEquals(JoggingStopCondition.NONE, _jogging.getFiredStopCondition());

        // An update while jogging is accepted and gives each listed joint the new velocity.
        assertTrue(_jogging.updateJointJogging(EnumSet.of(JointEnum.J2, JointEnum.J3), -0.25));
        assertSent(data, 0, -0.25, -0.25, 0, 0, 0, 0);
        // J3 still moves, so the motion goes on; J1, left out of the update, moves no more
        assertTrue(_jogging.stopJointJogging(EnumSet.of(JointEnum.J2)));
        assertTrue(_jogging.isJoggingActive());
        // Stopping the last moving joint ends the motion, and the stop is recorded as COMMAND.
        assertTrue(_jogging.stopJointJogging(EnumSet.of(JointEnum.J3)));
        assertFalse(_jogging.isJoggingActive());
        assertEquals(JoggingStopCondition.COMMAND, _jogging.getFiredStopCondition());

        // With no active jogging, update and stop both return false and create no container, so
        // only the first one exists.
        assertFalse(_jogging.updateJointJogging(EnumSet.of(JointEnum.J1), 0.5));
        assertFalse(_jogging.stopJointJogging(EnumSet.of(JointEnum.J1)));
        assertEquals(1, _controller.getExecutionService().getContainers().size());
    }

    @Test
    public void testTimeout() throws InterruptedException
    {
        // The third argument is the timeout; 150 is expected to end the motion by itself within
        // the 200 polls of 10 ms, or 2 s, that the loop allows.
        assertTrue(_jogging.startJointJogging(EnumSet.of(JointEnum.J7), -1.0, 150));
        assertEquals(150, runtimeData(0).getTimeoutJogging());
        for (int i = 0; i < 200 && _jogging.isJoggingActive(); i++)
        {
            Thread.sleep(10);
        }
        assertFalse(_jogging.isJoggingActive());
        assertEquals(JoggingStopCondition.TIMEOUT, _jogging.getFiredStopCondition());

        // a timeout of 0 or less sets none
        assertTrue(_jogging.startJointJogging(EnumSet.of(JointEnum.J7), 1.0, 0));
        // -1 is how the runtime data marks no timeout; this second start is in container 1.
        assertEquals(-1, runtimeData(1).getTimeoutJogging());
        assertTrue(_jogging.stopJointJogging(EnumSet.of(JointEnum.J7)));
    }

    @Test
    public void testRefusedStarts()
    {
        // 1.01 lies above the range that 1.0 and -1.0 still pass, so the call throws instead of
        // returning false, and nothing starts.
        assertThrows(IllegalArgumentException.class, () -> _jogging.startJointJogging(EnumSet.of(JointEnum.J1), 1.01));
        assertFalse(_jogging.isJoggingActive());

        // a robot that already moves takes no second jogging
        assertTrue(_jogging.startJointJogging(EnumSet.of(JointEnum.J1), 0.5));
        // A second Jogging on the same robot is refused while the first one's motion runs, and it
        // adds no container.
        assertFalse(new Jogging(_robot).startJointJogging(EnumSet.of(JointEnum.J2), 0.5));
        assertEquals(1, _controller.getExecutionService().getContainers().size());
        assertTrue(_jogging.stopJointJogging(EnumSet.of(JointEnum.J1)));
    }

    @Test
    public void testPauseStopsJogging()
    {
        assertTrue(_jogging.startJointJogging(EnumSet.of(JointEnum.J4), 0.2));
        // a refused jogging leaves no pause listener behind
        assertFalse(new Jogging(_robot).startJointJogging(EnumSet.of(JointEnum.J2), 0.5));
        // Pausing the execution service stops the running jogging, and the stop is reported as
        // COMMAND.
        _controller.getExecutionService().pause();
        assertFalse(_jogging.isJoggingActive());
        assertEquals(JoggingStopCondition.COMMAND, _jogging.getFiredStopCondition());
    }
}
