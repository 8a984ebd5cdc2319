/*
 * State values used by tiles, error message tree nodes and robot state events.
 */
package com.quatelor.med.robotstate;

public enum ETileState {
    UNKNOWN,
    OK,
    ERROR,
    WARNING;
}
