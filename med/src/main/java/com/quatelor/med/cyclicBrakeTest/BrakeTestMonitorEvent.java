package com.quatelor.med.cyclicBrakeTest;

/**
 * Used by {@link IBrakeTestMonitorListener}.
 */
public class BrakeTestMonitorEvent 
{
	private CyclicMonitoringState _currentState;
    private boolean _postponementAcceptable;
    private boolean _brakeTestExecutable;
    private BrakeTestDiskSpaceState _diskSpaceState;

    /**
     * There are no setters, so an event keeps the values it was built with.
     */
    public BrakeTestMonitorEvent(CyclicMonitoringState currentState, boolean postponementAcceptable,
            boolean brakeTestExecutable, BrakeTestDiskSpaceState diskSpaceState)
    {
        _currentState = currentState;
        _postponementAcceptable = postponementAcceptable;
        // Events from BrakeTestMonitor fill this from failedBrakeTestsAllowed > 0. This differs
        // from BrakeTestMonitor.isBrakeTestExecutable, which checks only for FATAL_ERROR.
        _brakeTestExecutable = brakeTestExecutable;
        _diskSpaceState = diskSpaceState;
    }

    /**
     *  @return Returns the current cyclic monitoring state. 
     */
    public CyclicMonitoringState getCurrentCyclicMonitorState()
    {
        return _currentState;
    }

    /**
     *  @return Returns whether a postponement of the brake test is possible. 
     */
    public boolean isPostponementAcceptable()
    {
        return _postponementAcceptable;
    }

    /**
     *  @return Whether a brake test is possible or not. 
     */
    public boolean isBrakeTestExecutable()
    {
        return _brakeTestExecutable;
    }
    
    /**
     * @return the state of the free disk space
     */
    public BrakeTestDiskSpaceState getStateOfFreeDiskSpace()
    {
        return _diskSpaceState;
    }
    
    /**
     * @return Return whether the disc space state reached level NOT_ENOUGH_SPACE.
     *
     */
    public boolean isDiskFull()
    {
        // True only for NOT_ENOUGH_SPACE. LOW_SPACE, UNKNOWN and null give false.
        if (BrakeTestDiskSpaceState.NOT_ENOUGH_SPACE==_diskSpaceState)
        {
            return true;
        }
        return false;
    }
}
