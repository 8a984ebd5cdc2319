/*
 * Lists the disk space states for brake test logging, each tied to the integer id exchanged with
 * the controller; fromInt maps an id back, so 2 gives LOW_SPACE, and any id outside 0 to 3 throws
 * IllegalArgumentException.
 */
package com.quatelor.med.cyclicBrakeTest;

public enum BrakeTestDiskSpaceState
{
    UNKNOWN(0),
    ENOUGH_SPACE(1),
    LOW_SPACE(2),
    NOT_ENOUGH_SPACE(3);

    private final int _stateID;

    private BrakeTestDiskSpaceState(int number)
    {
        _stateID = number;
    }

    public static BrakeTestDiskSpaceState fromInt(int stateID)
    {
        for (BrakeTestDiskSpaceState instance : values())
        {
            if (instance._stateID == stateID)
            {
                return instance;
            }
        }

        throw new IllegalArgumentException("No brake test disk space state for given id found: " + stateID);
    }
}
