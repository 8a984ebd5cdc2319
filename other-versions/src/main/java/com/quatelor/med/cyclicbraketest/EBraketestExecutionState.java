package com.quatelor.med.cyclicbraketest;

/**
 * Execution states of braketest.
 */
public enum EBraketestExecutionState
{

	/**
	 * Braketest execution failed.
	 */
	FAILED(-3),

	/**
	 * Robot was not mastered prior executing braketest.
	 */
	NOT_MASTERED(-2),

	/**
	 * No execution because of missing disk space.
	 */
	INSUFFICIENT_DISK_SPACE(-1),

	/**
	 * No braketest execution.
	 */
	NOT_EXECUTED(0),

	/**
	 * Execution of braketest finished.
	 */
	FINISHED(1);

	private final int _stateID;

	private EBraketestExecutionState(int stateID)
	{
		this._stateID = stateID;
	}

	public int getId()
	{
		return _stateID;
	}

	/**
	 * Creates {@link EBraketestExecutionState} for given integer value.
	 * 
	 * @param id
	 *            of {@link EBraketestExecutionState} to be returned
	 * @return {@link EBraketestExecutionState} instance for given id
	 * @throws IllegalArgumentException
	 *             if no instance is available for given id
	 */
	public static EBraketestExecutionState fromInt(int id)
	{
		// Ids are unique, so the first match is the only one. Only ids -3 to 1 resolve. Any other
		// value throws.
		for (EBraketestExecutionState instance : values())
		{
			if (instance._stateID == id)
			{
				return instance;
			}
		}
		throw new IllegalArgumentException("No brake test execution state for given id found: " + id);
	}

	/**
	 * Checks if this execution state indicates a worse state than given
	 * execution state. E.g., {@link #FINISHED} is not worse than
	 * {@link #NOT_EXECUTED}.
	 * 
	 * @param executionState
	 *            {@link EBraketestExecutionState} to compare with
	 * @return true if this state is worse than the one given, otherwise false
	 */
	public boolean isWorseThan(EBraketestExecutionState executionState)
	{
		// Lower ids are worse, so FAILED(-3) is worse than NOT_MASTERED(-2) and FINISHED(1) is not
		// worse than NOT_EXECUTED(0). Equal states return false.
		if (_stateID < executionState._stateID)
		{
			return true;
		}
		return false;
	}

}
