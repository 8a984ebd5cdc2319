package com.quatelor.med.jogging;

/**
 * Stop conditions that can end a jogging motion.
 */
public enum JoggingStopCondition
{
	/**
	 * The order is significant: updateFiredStopCondition maps the controller's integer by index
	 * into values(), so inserting or reordering constants changes the mapping.
	 */
	NONE,
    TIMEOUT,
    MOTION_IMPOSSIBLE,
    COMMAND,
    JOGGING_NEVER_STARTED;

    /**
     * Returns an integer representing the enumeration value.
     * 
     * @return The integer representation of the enumeration value.
     */
    public int toInt()
    {
        return this.ordinal();
    }
}
