/*
 * Checks how monitor state changes from the simulated monitor reach listeners. Each registered
 * IBrakeTestMonitorListener gets one BrakeTestMonitorEvent per change, carrying the state,
 * postponement, executability and disk space, and a removed listener gets no more events. An SPR
 * listener added during delivery hears only the next message, and null listeners are refused.
 * Other tests check that ERROR and FATAL_ERROR cancel running work, with a queue clear only when
 * the monitor was not RUNNING. They also check that FATAL_ERROR with failed brake tests still
 * allowed throws before any event.
 */
package com.quatelor.med.cyclicBrakeTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quatelor.jogging.provider.api.motions.JointJoggingMotion;
import com.quatelor.med.cyclicBrakeTest.internal.IBrakeTestMonitorSPRListener;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MonitorEventsTest extends BrakeTestFixture
{
    /**
     * Each list collects the events of one listener.
     */
    private final List<BrakeTestMonitorEvent> _first = new ArrayList<BrakeTestMonitorEvent>();
    private final List<BrakeTestMonitorEvent> _second = new ArrayList<BrakeTestMonitorEvent>();

    @Test
    public void stateChangesReachEveryListenerAsEvents()
    {
        // Kept in a variable because each method reference makes a new instance, and removal needs
        // this same one.
        IBrakeTestMonitorListener first = _first::add;
        _monitor.addMonitoringListener(first);
        _monitor.addMonitoringListener(_second::add);
        // The simulated disk space code 2 reaches the event as LOW_SPACE.
        _sim.setDiskSpaceState(2);
        setState(CyclicMonitoringState.OK);
        setState(CyclicMonitoringState.FEEDBACK_REQUIRED);
        // Two changes give each listener two events.
        assertEquals(2, _first.size());
        // The FEEDBACK_REQUIRED after OK is a later one, so postponement is acceptable.
        BrakeTestMonitorEvent event = _second.get(1);
        assertEquals(CyclicMonitoringState.FEEDBACK_REQUIRED, event.getCurrentCyclicMonitorState());
        assertTrue(event.isPostponementAcceptable());
        assertTrue(event.isBrakeTestExecutable());
        assertEquals(BrakeTestDiskSpaceState.LOW_SPACE, event.getStateOfFreeDiskSpace());

        _monitor.removeMonitoringListener(first);
        _sim.setFailedBrakeTestsAllowed(0);
        // An unknown disk space state is checked again against the free space.
        _sim.setDiskSpaceState(0);
        // Maximum thresholds make the recheck of the unknown state report a full disk.
        _sim.setFreeSpaceThresholds(Long.MAX_VALUE, Long.MAX_VALUE);
        setState(CyclicMonitoringState.RUNNING);
        // With first removed, only _second grows. Its third event shows RUNNING with no
        // postponement, no executable test and a full disk.
        assertEquals(2, _first.size());
        event = _second.get(2);
        assertEquals(CyclicMonitoringState.RUNNING, event.getCurrentCyclicMonitorState());
        assertFalse(event.isPostponementAcceptable());
        assertFalse(event.isBrakeTestExecutable());
        assertEquals(BrakeTestDiskSpaceState.NOT_ENOUGH_SPACE, event.getStateOfFreeDiskSpace());
        assertTrue(event.isDiskFull());
    }

    @Test
    public void listenerAddedWhileAnEventIsDeliveredHearsTheNextOne()
    {
        List<Message> late = new ArrayList<Message>();
        IBrakeTestMonitorSPRListener lateListener = late::add;
        // This listener registers lateListener on every message. The first message is delivered
        // before lateListener is in the list, so late stays empty until the second message.
        _controller.addBrakeTestMonitorSPRListener(message -> _controller.addBrakeTestMonitorSPRListener(lateListener));
        setState(CyclicMonitoringState.OK);
        assertTrue(late.isEmpty());
        setState(CyclicMonitoringState.FEEDBACK_REQUIRED);
        assertEquals(1, late.size());
    }

    @Test
    public void nullListenerIsRefused()
    {
        assertThrows(IllegalArgumentException.class, () -> _monitor.addMonitoringListener(null));
        assertThrows(IllegalArgumentException.class, () -> _monitor.removeMonitoringListener(null));
    }

    @Test
    public void errorsCancelRunningWorkAndClearTheQueuesUnlessTheMonitorWasRunning()
    {
        setState(CyclicMonitoringState.OK);
        JointJoggingMotion jogging = startJogging();
        // Counted after start, so only the clear caused by ERROR is seen.
        int queueClears = _controller.getExecutionService().getQueueClearCount();
        setState(CyclicMonitoringState.ERROR);
        assertEquals(SPRState.Finished, stateOf(jogging));
        assertEquals(queueClears + 1, _controller.getExecutionService().getQueueClearCount());

        setState(CyclicMonitoringState.RUNNING);
        jogging = startJogging();
        _sim.setFailedBrakeTestsAllowed(0);
        setState(CyclicMonitoringState.FATAL_ERROR);
        assertEquals(SPRState.Finished, stateOf(jogging));
        // From RUNNING, FATAL_ERROR still cancels the jogging but clears no queue, so the count
        // stays one above the start.
        assertEquals(queueClears + 1, _controller.getExecutionService().getQueueClearCount());
    }

    @Test
    public void fatalErrorWhileBrakeTestsAreStillAllowedIsAnInternalFailure()
    {
        _monitor.addMonitoringListener(_first::add);
        assertThrows(IllegalStateException.class, () -> setState(CyclicMonitoringState.FATAL_ERROR));
        // The state change throws before any listener hears it.
        assertTrue(_first.isEmpty());
    }
}
