/*
 * Constants for the conditions that IRobotState and IRobotStateEvent report, as lists, as failed
 * for normal use.
 */
package com.quatelor.med.robotstate;

public enum EFailedConditionForNormalUse {
    NOT_READY_TO_MOVE, WRONG_OPERATION_MODE, NOT_MASTERED, NOT_GMS_REFERENCED, NOT_POSITION_REFERENCED, WRONG_BOOT_STATE, WRONG_DEVICE_STATE, CONNECTION_LOST
}
