package com.quatelor.med.cyclicbraketest;

import java.util.Map;

/**
 * Event on End of braketest.
 */
public interface IBraketestEvent
{

	/**
	 * Gets the results of the last finished braketest.
	 * 
	 * @return a map where the axis on which the braketest shall be performed is
	 *         mapped to the braketest result of that axis
	 */
	Map<Integer, EBraketestResult> getBraketestResults();
	
}
