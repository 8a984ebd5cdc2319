package com.quatelor.med.cyclicbraketest;

/**
 * Brake test results. This enum is ordered from low values (=bad result) to
 * high values (=good result): UNKNOWN < ERROR < WARNING < SUCCESSFUL.
 *
 */
public enum EBraketestResult
{
	/**
	 * The result of the brake test is unknown.
	 */
	UNKNOWN(-1),

	/**
	 * Brake test has failed.
	 */
	ERROR(0),

	/**
	 * Brake test was successful, but threshold of brake measurement has been
	 * exceeded.
	 */
	WARNING(1),

	/**
	 * Brake test was successful.
	 */
	SUCCESSFUL(2);

	/**
	 * Values are not ordinals: UNKNOWN is -1, so persist and compare getValue(), not ordinal().
	 */
	private final int _value;

	private EBraketestResult(int result)
	{
		_value = result;
	}

	public int getValue()
	{
		return _value;
	}

	/**
	 * Returns the result the given int represents.
	 * 
	 * @param id value of method to be returned for. Must match {@link EBraketestResult#getValue()}
	 * @return result for given value of {@link EBraketestResult#getValue()}
	 * @throws IllegalArgumentException
	 *             if no result exists for given id
	 */
	public static EBraketestResult fromInt(int id)
	{
		// Only -1 to 2 resolve. Any other value throws.
		for (EBraketestResult instance : values())
		{
			if (instance._value == id)
			{
				return instance;
			}
		}
		throw new IllegalArgumentException("No brake test result for given id found: " + id);
	}
	
	/**
	 * Checks if this result indicates a worse result than given result. E.g., ERROR is worse than WARNING.
	 *
	 * @param result {@link EBraketestResult} to compare with
	 * @return <b>true</b> if this result is worse than given result, else <b>false</b>
	 */
	public boolean isWorseThan(EBraketestResult result)
	{
		// Lower value is worse, so UNKNOWN(-1) ranks below ERROR(0) and ERROR is worse than
		// WARNING(1). Equal results return false.
		if (_value < result._value)
		{
			return true;
		}
		return false;
	}
}
