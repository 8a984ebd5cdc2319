/*
 * Gives the robot's device state, whether it is ready for normal use and which conditions fail,
 * and registers listeners that receive state change events.
 */
package com.quatelor.med.robotstate;

import com.quatelor.roboticsAPI.controllerModel.StatePortState;

import java.util.List;

public interface IRobotState {

    StatePortState getDeviceState();

    boolean isReadyForNormalUse();

    List<EFailedConditionForNormalUse> getFailedConditionsForNormalUse();

    void addRobotStateListener(IRobotStateListener listener);

    void removeRobotStateListener(IRobotStateListener listener);
}
