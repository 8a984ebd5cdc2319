package com.quatelor.med.cyclicBrakeTest;

/**
 * Declaration order matters: BrakeTestOutcome ranks results with compareTo, so WARNING must stay
 * between ERROR and SUCCESSFUL.
 */
public enum OverallBrakeTestResult {
	UNKNOWN(-1),
	ERROR(0),
	WARNING(1),
	SUCCESSFUL(2),;

	private final int _value;
	
	private OverallBrakeTestResult(int value) {
		_value = value;
	}

	public int getValue() {
		return _value;
	}
	
	/**
	 * Maps from int in SPR back to enum type.
	 * 
	 * @param id
	 * @return the enum constant which corresponds to value; if value is wrong, an exception will be thrown.
	 */
	public static OverallBrakeTestResult fromInt(int id) {
		for (OverallBrakeTestResult instance : values()) {
			if (instance._value == id) {
				return instance;
			}
		}
		// Unknown ids throw instead of mapping to UNKNOWN.
		throw new IllegalArgumentException("No overall brake test state for given id found: " + id);
	}
	
}
