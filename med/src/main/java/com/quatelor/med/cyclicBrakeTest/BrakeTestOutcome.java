package com.quatelor.med.cyclicBrakeTest;

/**
 * Holds the three states exactly as passed in; none of them is checked for null.
 */
public class BrakeTestOutcome {
	private OverallBrakeTestResult _overallbrakeTestResult;
	private CyclicMonitoringState _cyclicMonitoringState;
	private BrakeTestDiskSpaceState _diskSpace;
	
	/**
	 * Creates a new instance for holding the different brake test results.
	 * @param overallResult
	 * @param cyclicMonitoringState
	 * @param diskSpaceState
	 */
	public BrakeTestOutcome(OverallBrakeTestResult overallResult, CyclicMonitoringState cyclicMonitoringState, BrakeTestDiskSpaceState diskSpaceState) {
		_overallbrakeTestResult = overallResult;
		_cyclicMonitoringState = cyclicMonitoringState;
		_diskSpace = diskSpaceState;
	}
	
	/**
	 * Checks if the overall result of the brake test is {@link OverallBrakeTestResult#SUCCESSFUL} or {@link OverallBrakeTestResult#WARNING}
	 * and if the disk space state is not {@link BrakeTestDiskSpaceState#NOT_ENOUGH_SPACE}.
	 * 
	 * @return if brake test was successful
	 */	
	public boolean isBrakeTestSuccessful() {
		// compareTo uses declaration order, so only WARNING and SUCCESSFUL pass. A null overall
		// result throws NullPointerException, while a null disk space state counts as enough
		// space.
		return OverallBrakeTestResult.WARNING.compareTo(_overallbrakeTestResult) <= 0 & BrakeTestDiskSpaceState.NOT_ENOUGH_SPACE != _diskSpace;
	}
	
	public OverallBrakeTestResult getOverallResult() {
		return _overallbrakeTestResult;
	}
	
	public CyclicMonitoringState getCyclicMonitoringState() {
		return _cyclicMonitoringState;
	}
	
	public BrakeTestDiskSpaceState getDiskSpaceState() {
		return _diskSpace;
	}
}
