/*
 * Checks that joint jogging and Cartesian jogging both connect the safety stop of the jogging IPO
 * module in their SPR to the stop-motion request output of the controller's application state
 * module.
 */
package com.quatelor.med.jogging;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quatelor.jogging.provider.api.motions.JoggingIpoModule;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SPRUtilities;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.deviceModel.CartesianCoordinates;
import com.quatelor.roboticsAPI.deviceModel.JointEnum;
import com.quatelor.roboticsAPI.motionModel.CartesianJoggingMode;

import java.util.EnumSet;

import org.junit.Test;

public class JoggingMapperMedTest extends JoggingTestBase
{
    @Test
    public void testSafetyStopFollowsApplicationState()
    {
        assertTrue(_jogging.startJointJogging(EnumSet.of(JointEnum.J5), 0.3));
        assertTrue(_jogging.stopJointJogging(EnumSet.of(JointEnum.J5)));
        assertTrue(_jogging.startCartesianJogging(EnumSet.of(CartesianCoordinates.B), 0.3, CartesianJoggingMode.Tool));
        assertTrue(_jogging.stopCartesianJogging(EnumSet.of(CartesianCoordinates.B)));

        // The joint start is expected in container 0 and the Cartesian start in container 1, so
        // indexes 0 and 1 cover both mappings.
        for (int i = 0; i < 2; i++)
        {
            SPR spr = runtimeData(i).getJoggingSPR();
            // findAssignment returns what drives the safety-stop port, and assertSame requires
            // that exact port object, not an equal one.
            assertSame(_controller.getApplicationStateModule().getStopMotionRequestOut(),
                    SPRUtilities.findAssignment(spr, spr.getModule(JoggingIpoModule.class).getSafetyStop()).getOutPort());
        }
    }
}
