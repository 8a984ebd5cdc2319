package com.quatelor.med.cyclicbraketest;

/**
 * State of braketest monitor.
 *
 */
public enum EBraketestMonitorState
{

	/**
	 * No brake test results are available yet.
	 */
	PENDING(0),

	/**
	 * No warning or failed braketest is active.
	 */
	OK(1),

	/**
	 * Currently a braketest is being executed.
	 */
	EXECUTING(2),

	/**
	 * Initial braketest was postponed beyond saved threshold.
	 */
	ERROR(3),

	/**
	 * Braketest has failed and this should be the last braketest that is
	 * executed.
	 */
	FATAL(4);

	private final int _value;

	private EBraketestMonitorState(int state)
	{
		_value = state;
	}

	/**
	 * Lookup by the stored value, 0 to 4. Any other id throws.
	 */
	public static EBraketestMonitorState fromInt(int id)
	{
		for (EBraketestMonitorState instance : values())
		{
			if (instance._value == id)
			{
				return instance;
			}
		}
		throw new IllegalArgumentException("No brake test state for given id found: " + id);
	}

	/**
	 * Recreates an {@link EBraketestMonitorState} from its name string as
	 * returned from its toString() method.
	 * 
	 * @param state
	 *            string representation of the desired {@link EBraketestMonitorState}, compare only case sensitive
	 * @return the {@link EBraketestMonitorState} represented by given string
	 */
	public static EBraketestMonitorState fromString(String state)
	{
		for (EBraketestMonitorState instance : values())
		{
			// Matches the text returned by toString, case-sensitively, so "ok" or null throws
			// IllegalArgumentException.
			if (instance.toString().equals(state))
			{
				return instance;
			}
		}
		throw new IllegalArgumentException("No brake test state for given id found: " + state);
	}

	@Override
	public String toString()
	{
		// fromInt(_value) always resolves to this constant, so default is only reached by a
		// constant with no case. fromString could not parse that "Invalid" text.
		switch (EBraketestMonitorState.fromInt(_value))
		{
			case PENDING:
				return "PENDING";
			case OK:
				return "OK";
			case EXECUTING:
				return "EXECUTING";
			case ERROR:
				return "ERROR";
			case FATAL:
				return "FATAL";
			default:
				return "Invalid";
		}
	}
}
