/*
 * Callback registered through IRobotState that receives an IRobotStateEvent for a state change.
 */
package com.quatelor.med.robotstate;

public interface IRobotStateListener {

    public void onRobotStateChanged(IRobotStateEvent event);
}
