/*
 * Checks the integer and text conversions of three brake-test enums and their isWorseThan order.
 * Each constant must come back unchanged from its number, and for the monitor state from its name
 * as well. The numbers 2, -2 and 5 and the text "ok" must throw IllegalArgumentException.
 */
package com.quatelor.med.cyclicbraketest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BraketestValueTypesTest
{
	@Test
	public void testConversions()
	{
		// A round trip through getId must give back the same constant, so two states sharing an
		// id, or an id that fromInt does not map, fails here.
		for (EBraketestExecutionState state : EBraketestExecutionState.values())
		{
			assertSame(state, EBraketestExecutionState.fromInt(state.getId()));
		}
		for (EBraketestResult result : EBraketestResult.values())
		{
			assertSame(result, EBraketestResult.fromInt(result.getValue()));
		}
		// The monitor state's number is its ordinal, so reordering its constants changes the
		// numbers that fromInt accepts.
		for (EBraketestMonitorState state : EBraketestMonitorState.values())
		{
			assertSame(state, EBraketestMonitorState.fromInt(state.ordinal()));
			// toString must stay the constant's name, because the next line parses exactly that
			// text back.
			assertEquals(state.name(), state.toString());
			assertSame(state, EBraketestMonitorState.fromString(state.toString()));
		}
		// Values without a constant must throw rather than return null or a default.
		assertThrows(IllegalArgumentException.class, () -> EBraketestExecutionState.fromInt(2));
		assertThrows(IllegalArgumentException.class, () -> EBraketestResult.fromInt(-2));
		assertThrows(IllegalArgumentException.class, () -> EBraketestMonitorState.fromInt(5));
		assertThrows(IllegalArgumentException.class, () -> EBraketestMonitorState.fromString("ok"));
	}

	@Test
	public void testLowerIsWorse()
	{
		// Each pair checks one case of a strict order: one value worse than another, and a value
		// never worse than itself.
		assertTrue(EBraketestExecutionState.FAILED.isWorseThan(EBraketestExecutionState.NOT_MASTERED));
		assertFalse(EBraketestExecutionState.FINISHED.isWorseThan(EBraketestExecutionState.FINISHED));
		assertTrue(EBraketestResult.UNKNOWN.isWorseThan(EBraketestResult.ERROR));
		assertFalse(EBraketestResult.WARNING.isWorseThan(EBraketestResult.WARNING));
	}
}
