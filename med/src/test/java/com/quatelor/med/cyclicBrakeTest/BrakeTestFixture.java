/*
 * Base class for the brake test tests. Before each test it resets the JVM-wide MedBrakeTestHook
 * and starts a MedController with an LBRMedkg7. It keeps the robot's brake test monitor and the
 * controller's simulated monitor in fields for subclasses. After each test it disposes the
 * controller and resets the hook again. The helpers set the simulated monitor state, start an
 * asynchronous joint jogging motion, read a jogging motion's SPR state and read the queued motions
 * by container index.
 */
package com.quatelor.med.cyclicBrakeTest;

import com.quatelor.jogging.provider.api.motions.JointJoggingMotion;
import com.quatelor.med.controllerModel.MedController;
import com.quatelor.med.controllerModel.sprHook.MedBrakeTestHook;
import com.quatelor.med.deviceModel.LBRMedkg7;
import com.quatelor.roboticsAPI.RoboticsAPIContext;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SimulatedBrakeTestMonitor;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseMotionContainer;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.motionModel.IMotion;

import java.util.List;

import org.junit.After;
import org.junit.Before;

/**
 * Starts a MedController as the example does, with an LBRMedkg7 on it and the robot's brake test monitor.
 */
public abstract class BrakeTestFixture
{
    protected MedController _controller;
    protected LBRMedkg7 _robot;
    /**
     * The API side that tests call.
     */
    protected BrakeTestMonitor _monitor;
    /**
     * The controller side that tests drive to change state, thresholds and allowances.
     */
    protected SimulatedBrakeTestMonitor _sim;

    @Before
    public void start()
    {
        // The hook is one for the whole JVM; each test starts it as a fresh start would.
        MedBrakeTestHook.getInstance().setCurrentBrakeTestState(CyclicMonitoringState.SYSTEM_STARTED);
        _controller = new MedController(new RoboticsAPIContext(), "MedController");
        _controller.onInitialize();
        _controller.afterInitialize();
        _robot = new LBRMedkg7(_controller, "LBRMed");
        _monitor = _robot.getBrakeTestMonitor();
        _sim = _controller.getSimulatedBrakeTestMonitor();
        // Enough disk space, whatever the free space where the tests run.
        _sim.setFreeSpaceThresholds(0, 0);
    }

    @After
    public void stop()
    {
        _controller.onDispose();
        // Reset again so that a test which set the hook by hand leaves no state for the next test
        // class.
        MedBrakeTestHook.getInstance().setCurrentBrakeTestState(CyclicMonitoringState.SYSTEM_STARTED);
    }

    protected void setState(CyclicMonitoringState state)
    {
        // Changing the simulated state is what sends monitor events to the controller and its
        // listeners.
        _sim.setState(CyclicMonitoringState.toInt(state));
    }

    protected JointJoggingMotion startJogging()
    {
        // Seven zero joint velocities; the motion stays running until something cancels it, so
        // tests can check whether work was stopped.
        JointJoggingMotion jogging = new JointJoggingMotion(new double[7], 1.0);
        jogging.createRuntimeData();
        _robot.getFlange().moveAsync(jogging, null);
        return jogging;
    }

    protected static SPRState stateOf(JointJoggingMotion jogging)
    {
        // Reads the state of the jogging SPR's runtime: Active while it runs, Finished once
        // cancelled.
        return jogging.getRuntimeData().getJoggingSPR().getRuntime().getState();
    }

    protected IMotion motion(int container)
    {
        // The index counts every container queued since the controller started, in order,
        // including jogging and earlier brake tests.
        return containers().get(container).getCommand().getAction();
    }

    protected List<SunriseMotionContainer> containers()
    {
        return _controller.getExecutionService().getContainers();
    }
}
