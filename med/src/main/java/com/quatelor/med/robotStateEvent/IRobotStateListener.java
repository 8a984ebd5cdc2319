package com.quatelor.med.robotStateEvent;

import com.quatelor.common.events.IEventListener;

/**
 * Listener receiving robot state events.
 *
 */
public interface IRobotStateListener extends IEventListener
{
    /**
     * Called when the robot state has changed.
     *
     */
    public void onRobotStateChanged(RobotStateEvent robotStateEvent);
}
