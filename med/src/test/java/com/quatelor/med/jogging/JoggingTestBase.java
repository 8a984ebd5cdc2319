package com.quatelor.med.jogging;

import static org.junit.Assert.assertArrayEquals;

import com.quatelor.jogging.provider.api.motions.JoggingMotion;
import com.quatelor.med.controllerModel.MedController;
import com.quatelor.med.controllerModel.sprHook.MedBrakeTestHook;
import com.quatelor.med.cyclicBrakeTest.CyclicMonitoringState;
import com.quatelor.med.deviceModel.LBRMedkg7;
import com.quatelor.roboticsAPI.RoboticsAPIContext;
import com.quatelor.roboticsAPI.motionModel.JoggingRuntimeData;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;

/**
 * Starts a MedController as the example does, with an LBRMedkg7 on it and a {@link Jogging} of that robot.
 */
public abstract class JoggingTestBase
{
    protected MedController _controller;
    protected LBRMedkg7 _robot;
    protected Jogging _jogging;

    @Before
    public void setUp()
    {
        MedBrakeTestHook.getInstance().setCurrentBrakeTestState(CyclicMonitoringState.SYSTEM_STARTED);
        _controller = new MedController(new RoboticsAPIContext(), "MedController");
        _controller.onInitialize();
        _controller.afterInitialize();
        _robot = new LBRMedkg7(_controller, "LBRMed");
        _jogging = new Jogging(_robot);
    }

    @After
    public void tearDown()
    {
        _controller.getExecutionService().cancelAll();
        _controller.onDispose();
    }

    /**
     * The runtime data of the jogging motion in the controller's container with that index.
     */
    protected JoggingRuntimeData runtimeData(int container)
    {
        return ((JoggingMotion<?>) _controller.getExecutionService().getContainers().get(container).getCommand()
                .getAction()).getRuntimeData();
    }

    /**
     * The first velocities reach the controller once the motion has started, so this waits up to 1 s for them.
     */
    protected static void assertSent(JoggingRuntimeData data, double... expected) throws InterruptedException
    {
        for (int i = 0; i < 100 && !Arrays.equals(expected, data.getSentVelocities()); i++)
        {
            Thread.sleep(10);
        }
        assertArrayEquals(expected, data.getSentVelocities(), 0.0);
    }
}
