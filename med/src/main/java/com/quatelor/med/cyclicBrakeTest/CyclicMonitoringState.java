package com.quatelor.med.cyclicBrakeTest;

/**
 * Each constant carries the int used in the SPR. The values must stay unique because fromInt
 * returns the first match.
 */
public enum CyclicMonitoringState {
	SYSTEM_STARTED(0),
	FEEDBACK_REQUIRED(1),
	OK(2),
	RUNNING(3),
	ERROR(4),
	MASTERING(5),
	FATAL_ERROR(6),
	INIT_BRAKETEST(7),;

	private final int _value;

	private CyclicMonitoringState(int value) {
		_value = value;
	}

	/**
	 * Maps from int in SPR back to enum type.
	 * 
	 * @param id
	 * @return the enum constant which corresponds to value; if value is wrong, an exception will be thrown.
	 */
	public static CyclicMonitoringState fromInt(int id) {
		for (CyclicMonitoringState instance : values()) {
			if (instance._value == id) {
				return instance;
			}
		}
		// Unknown ids throw instead of falling back to a default state.
		throw new IllegalArgumentException("No brake test state for given id found: " + id);
	}

	/**
	 * Maps from Enum to int value to put onto SPR. 
	 * 
	 * @param state
	 * @return the int value for the corresponding enum value; if enum value is wrong, an exception will be thrown.
	 */
	public static int toInt(CyclicMonitoringState state) {
		for (CyclicMonitoringState instance : values()) {
			if (instance == state) {
				return instance._value;
			}
		}
		// This is reached only for a null state, since every constant matches itself.
		throw new IllegalArgumentException("No brake test state for given state found: " + state);
	}
	
}
