/*
 * Data passed to listeners on a state change: robot name, trigger, device state, readiness, failed
 * conditions and the tiles in warning or error state.
 */
package com.quatelor.med.robotstate;

import java.util.List;
import java.util.Map;

public interface IRobotStateEvent {


    String getRobotName();

    ETriggerName getTrigger();

    ETileState getDeviceState();

    List<EFailedConditionForNormalUse> getFailedConditions();

    boolean isReadyForNormalUse();

    Map<String, ITileInfo> getInfoOfTilesInWarningErrorState();
}
