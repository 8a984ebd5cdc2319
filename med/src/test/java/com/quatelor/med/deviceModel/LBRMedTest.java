/*
 * Checks the LBRMed variants. On a MedController, the kg7 and kg14 each report their own GMS
 * sensor limits per axis, and their brake test monitors both answer with that controller's monitor
 * state. On a plain SunriseController, an LBRMed has no brake test monitor but still has its
 * limits. The try-finally disposes the controller and resets the JVM-wide hook even when an
 * assertion fails.
 */
package com.quatelor.med.deviceModel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quatelor.med.controllerModel.MedController;
import com.quatelor.med.controllerModel.sprHook.MedBrakeTestHook;
import com.quatelor.med.cyclicBrakeTest.CyclicMonitoringState;
import com.quatelor.roboticsAPI.RoboticsAPIContext;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;

import org.junit.Test;

public class LBRMedTest
{
    @Test
    public void testLbrMedOnMedController()
    {
        MedController controller = new MedController(new RoboticsAPIContext(), "MedController");
        controller.onInitialize();
        controller.afterInitialize();
        try
        {
            LBRMed kg7 = new LBRMedkg7(controller, "LBRMed7");
            LBRMed kg14 = new LBRMedkg14(controller, "LBRMed14");
            // Limits run per axis from A1; the two models differ only on A1 to A4.
            assertArrayEquals(new double[] { 176, 176, 110, 110, 110, 40, 40 }, kg7.getGmsSensorLimits(), 0.0);
            assertArrayEquals(new double[] { 320, 320, 176, 176, 110, 40, 40 }, kg14.getGmsSensorLimits(), 0.0);

            // both monitors ask this controller's brake test monitor
            controller.getSimulatedBrakeTestMonitor().setState(CyclicMonitoringState.toInt(CyclicMonitoringState.RUNNING));
            assertEquals(CyclicMonitoringState.RUNNING, kg7.getBrakeTestMonitor().getCurrentState());
            assertEquals(CyclicMonitoringState.RUNNING, kg14.getBrakeTestMonitor().getCurrentState());
        }
        finally
        {
            controller.onDispose();
            MedBrakeTestHook.getInstance().setCurrentBrakeTestState(CyclicMonitoringState.SYSTEM_STARTED);
        }
    }

    @Test
    public void testLbrMedOnOtherController()
    {
        LBRMed robot = new LBRMedkg7(new SunriseController(new RoboticsAPIContext(), "other"), "LBRMed");
        // Off a MedController the robot gets no monitor at all.
        assertNull(robot.getBrakeTestMonitor());
        // The A7 limit of a kg7 is 40 on any controller.
        assertEquals(40, robot.getGmsSensorLimits()[6], 0.0);
    }
}
