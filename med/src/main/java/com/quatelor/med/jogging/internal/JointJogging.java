package com.quatelor.med.jogging.internal;

import com.quatelor.jogging.provider.api.common.JointJoggingData;
import com.quatelor.jogging.provider.api.motions.JointJoggingMotion;
import com.quatelor.roboticsAPI.deviceModel.JointEnum;
import com.quatelor.roboticsAPI.deviceModel.Robot;

import java.util.Arrays;
import java.util.BitSet;
import java.util.Set;

/**
 * The JointJogging allows interface the joint jogging of a arm hand robot.
 */
public class JointJogging extends AbstractJogging
{
    private final double[] _initialVelocities;
    private final double[] _velocities;
    private final BitSet _movingAxesMask;

    /**
     * Creates a new instance of {@link JointJogging} for the given {@link Robot}.
     * @param robot the {@link Robot} the motion defined via {@link JointJogging}.
     */
    public JointJogging(final Robot robot)
    {
        super(robot);

        final int jointCount = getRobot().getJointCount();
        _initialVelocities = new double[jointCount];
        _velocities = new double[jointCount];

        _movingAxesMask = new BitSet(jointCount);
    }

    /**
     * Interface method for joint jogging of the arm. See {@link #isJoggingActive()} to check the status of the previous commanded velocities.
     */
    public synchronized boolean startJointJogging(final Set<JointEnum> axes, final double velocity)
    {
        // Note:
        // The local array of flags can be updated with an ongoing jogging-motion without issue.
        // If the given axes differ from the current set of moving axes, the velocities of the currently active axes are overridden.

        checkAxes(axes);
        checkVelocity(velocity);

        // Zeroing first means axes left out of the set stop, so each call replaces the commanded
        // velocities and the moving axes rather than adding to them.
        Arrays.fill(_velocities, 0.0);
        _movingAxesMask.clear();
        for (final JointEnum axis : axes)
        {
            // The ordinal is used as the array index, so every axis must have an ordinal below the
            // robot's joint count.
            _velocities[axis.ordinal()] = velocity;
            _movingAxesMask.set(axis.ordinal());
        }

        if (!isJoggingActive())
        {
            // Start ongoing motion with given joints velocity
            final JointJoggingMotion motion = new JointJoggingMotion(_initialVelocities, _override);
            motion.setIgnoreKcpKeys(true);

            return startMotionAsync(motion);
        }
        else
        {
            // Send targets signal to ongoing motion.
            trySendOverrideUpdate();
            return true;
        }
    }

    /**
     * Interface method for stopping joint jogging of the arm hand robot.
     */
    public synchronized boolean stopJointJogging(final Set<JointEnum> axes)
    {
        boolean successStop = true;
        checkAxes(axes);

        // Update the active axes given to stop.
        for (final JointEnum axis : axes)
        {
            _velocities[axis.ordinal()] = 0;
            _movingAxesMask.clear(axis.ordinal());
        }

        try
        {
            // Send commanded updates to the ongoing motion
            trySendOverrideUpdate();
        }
        finally
        {
            // End jogging motion when all moving axes are handled.
            if (_movingAxesMask.isEmpty())
            {
                // This runs in finally, so the motion is stopped even if the update throws, but
                // only once no axis is left moving.
                successStop = stopJoggingWithTimeout();
            }
        }

        return successStop;
    }

    @Override
    protected void cleanupStates()
    {
        updateFiredStopCondition();

        resetJoggingContainer();

        // Clearing both keeps the next start from resuming stale axes.
        Arrays.fill(_velocities, 0.0);
        _movingAxesMask.clear();

        resetActiveJoggingTimeout();
        resetNoMotionStopCondition();
    }

    @Override
    protected synchronized void updateParameters()
    {
        ((JointJoggingData) getRuntimeData()).setVelocities(_velocities, _override);
    }

    @Override
    public String toString()
    {
        return new StringBuilder("JointJogging [").append(super.getRobot().getName()).append("]").toString();
    }

    private void checkAxes(final Set<JointEnum> axes)
    {
        // Only the set's size is checked: a 7-joint robot rejects 8 axes, but an axis index
        // outside the arrays is not caught here.
        if (getRobot().getJointCount() < axes.size())
        {
            throw new IllegalArgumentException("Invalid number of axis!");
        }
    }

}
