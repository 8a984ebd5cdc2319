/*
 * Kinds of trigger carried by a robot state event, each paired with a display string.
 */
package com.quatelor.med.robotstate;

public enum ETriggerName {
    CONNECTION_LOST("ConnectionLost"),
    SAFETY_TILE_STATE_CHANGED("SafetyStateChanged"),
    SHUTDOWN("Shutdown"),
    TILE_STATE_CHANGED("DeviceStateChanged"),
    OPERATION_MODE_CHANGED("OperationModeChanged"),
    CABINET_TEMPERATURE_WARNING_CHANGED("CabinetTempWarnChanged"),
    INITIAL_STATE("InitialState")
    ;

    private String _name;

    private ETriggerName(String name) {
        _name = name;
    }
    @Override
    public String toString() {
        return _name;
    }
}
