package com.quatelor.med.jogging;

/**
 * Enumeration of the conditions which can stop a jogging motion.
 */
public enum EJoggingStopCondition
{
    NONE,
    TIMEOUT,
    MOTION_IMPOSSIBLE, // the requested jogging motion could not be executed
    COMMAND, // jogging was actively stopped by use of the jogging interface itself
    JOGGING_NEVER_STARTED, // jogging was never started
    PAUSED;

    /**
     * Returns the declaration position, so reordering or inserting constants changes every value.
     */
    public int toInt()
    {
        return this.ordinal();
    }
};
