/*
 * Checks Cartesian jogging through the Jogging object of JoggingTestBase. It covers starting,
 * updating and stopping per coordinate, the values sent for each update, and the exclusion between
 * Cartesian and joint jogging. It also covers TCP and base frames that apply to the next motion
 * only, the stop-at-limit setting that holds for one motion, and a six-axis robot without E1.
 */
package com.quatelor.med.jogging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quatelor.jogging.provider.api.motions.CartesianJoggingMotion;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseMotionContainer;
import com.quatelor.roboticsAPI.deviceModel.CartesianCoordinates;
import com.quatelor.roboticsAPI.deviceModel.JointEnum;
import com.quatelor.roboticsAPI.deviceModel.JointLimits;
import com.quatelor.roboticsAPI.deviceModel.JointPosition;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.geometricModel.ObjectFrame;
import com.quatelor.roboticsAPI.geometricModel.math.Transformation;
import com.quatelor.roboticsAPI.motionModel.CartesianJoggingMode;
import com.quatelor.roboticsAPI.motionModel.JoggingRuntimeData;

import java.util.EnumSet;
import java.util.List;

import org.junit.Test;

public class CartesianJoggingTest extends JoggingTestBase
{
    @Test
    public void testCartesianJogging() throws InterruptedException
    {
        // Before any start, the fired stop condition is JOGGING_NEVER_STARTED.
        assertEquals(JoggingStopCondition.JOGGING_NEVER_STARTED, _jogging.getFiredStopCondition());
        assertTrue(_jogging.startCartesianJogging(EnumSet.of(CartesianCoordinates.X, CartesianCoordinates.E1), 0.5,
                CartesianJoggingMode.Base));
        JoggingRuntimeData data = runtimeData(0);
        // X, Y, Z, A, B, C, then E1 of the 7-axis robot
        assertSent(data, 0.5, 0, 0, 0, 0, 0, 0.5);
        // A second Cartesian start while one runs returns false, while a joint start throws
        // instead.
        assertFalse(_jogging.startCartesianJogging(EnumSet.of(CartesianCoordinates.Y), 0.1, CartesianJoggingMode.Base));
        assertThrows(IllegalStateException.class, () -> _jogging.startJointJogging(EnumSet.of(JointEnum.J1), 0.5));

        // An update replaces the whole set: Z and C get -0.2 and every other value 0.
        assertTrue(_jogging.updateCartesianJogging(EnumSet.of(CartesianCoordinates.Z, CartesianCoordinates.C), -0.2));
        assertSent(data, 0, 0, -0.2, 0, 0, -0.2, 0);
        // C still moves; X and E1, left out of the update, move no more
        assertTrue(_jogging.stopCartesianJogging(EnumSet.of(CartesianCoordinates.Z)));
        assertTrue(_jogging.isJoggingActive());
        // Stopping the last moving coordinate ends jogging with stop condition COMMAND, after
        // which updates return false.
        assertTrue(_jogging.stopCartesianJogging(EnumSet.of(CartesianCoordinates.C)));
        assertFalse(_jogging.isJoggingActive());
        assertEquals(JoggingStopCondition.COMMAND, _jogging.getFiredStopCondition());
        assertFalse(_jogging.updateCartesianJogging(EnumSet.of(CartesianCoordinates.X), 0.5));

        // Joint jogging may start once Cartesian jogging has ended, and it then blocks a Cartesian
        // start.
        assertTrue(_jogging.startJointJogging(EnumSet.of(JointEnum.J1), 0.5));
        assertThrows(IllegalStateException.class,
                () -> _jogging.startCartesianJogging(EnumSet.of(CartesianCoordinates.X), 0.5, CartesianJoggingMode.Tool));
        assertTrue(_jogging.stopJointJogging(EnumSet.of(JointEnum.J1)));
    }

    @Test
    public void testTcpAndBaseApplyToNextMotion()
    {
        // A tool frame 120 along z from the robot.
        ObjectFrame tool = new ObjectFrame("Tool", _robot, new Transformation(0, 0, 120, 0, 0, 0));
        Transformation base = new Transformation(500, -200, 0, Math.PI, 0, 0);
        _jogging.setTcp(tool);
        _jogging.setBase(new ObjectFrame("Base", null, base));
        assertTrue(_jogging.startCartesianJogging(EnumSet.of(CartesianCoordinates.Y), 0.4, CartesianJoggingMode.Tool));
        // Neither TCP nor base can change while a motion runs.
        assertThrows(IllegalStateException.class, () -> _jogging.setTcp(null));
        assertThrows(IllegalStateException.class, () -> _jogging.setBase(null));
        assertTrue(_jogging.stopCartesianJogging(EnumSet.of(CartesianCoordinates.Y)));

        // Null falls back to the flange and the identity base for the next motion.
        _jogging.setTcp(null);
        _jogging.setBase(null);
        assertTrue(_jogging.startCartesianJogging(EnumSet.of(CartesianCoordinates.Y), 0.4, CartesianJoggingMode.Base));
        assertTrue(_jogging.stopCartesianJogging(EnumSet.of(CartesianCoordinates.Y)));

        List<SunriseMotionContainer> containers = _controller.getExecutionService().getContainers();
        // Container 0 keeps the tool and the very base Transformation object, and container 1
        // keeps the flange and Transformation.IDENTITY.
        assertSame(tool, containers.get(0).getFrame());
        assertSame(base, ((CartesianJoggingMotion) containers.get(0).getCommand().getAction()).getBaseTransformation());
        assertSame(_robot.getFlange(), containers.get(1).getFrame());
        assertSame(Transformation.IDENTITY,
                ((CartesianJoggingMotion) containers.get(1).getCommand().getAction()).getBaseTransformation());
    }

    @Test
    public void testStopAtAxisLimitOrSingularity()
    {
        _jogging.stopJoggingAtAxisLimitOrSingularity(true, false);
        assertTrue(_jogging.startCartesianJogging(EnumSet.of(CartesianCoordinates.A), 0.1, CartesianJoggingMode.Base));
        // With (true, false) the running motion has no no-motion stop condition, and changing the
        // setting while it runs throws.
        assertFalse(runtimeData(0).isNoMotionStopCondition());
        assertThrows(IllegalStateException.class, () -> _jogging.stopJoggingAtAxisLimitOrSingularity(true, true));
        assertTrue(_jogging.stopCartesianJogging(EnumSet.of(CartesianCoordinates.A)));

        // the setting holds for one motion only
        assertTrue(_jogging.startCartesianJogging(EnumSet.of(CartesianCoordinates.A), 0.1, CartesianJoggingMode.Base));
        // The second motion has the no-motion stop condition again.
        assertTrue(runtimeData(1).isNoMotionStopCondition());
        assertTrue(_jogging.stopCartesianJogging(EnumSet.of(CartesianCoordinates.A)));
    }

    @Test
    public void testRobotWithSixAxes() throws InterruptedException
    {
        // Six zero limits make a six-axis robot.
        double[] limits = new double[6];
        Jogging jogging = new Jogging(new Robot(_controller, "SixAxes",
                new JointLimits(new JointPosition(limits), new JointPosition(limits))) {});
        // Jogging every JointEnum value is refused for this robot.
        assertThrows(IllegalArgumentException.class,
                () -> jogging.startJointJogging(EnumSet.allOf(JointEnum.class), 0.5));

        // no E1 without a seventh axis
        assertTrue(jogging.startCartesianJogging(EnumSet.of(CartesianCoordinates.X), 0.5, CartesianJoggingMode.Base));
        // Six values are sent, with no E1.
        assertSent(runtimeData(0), 0.5, 0, 0, 0, 0, 0);
        assertTrue(jogging.stopCartesianJogging(EnumSet.of(CartesianCoordinates.X)));
    }
}
