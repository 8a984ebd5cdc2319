/*
 * Checks two hand-guiding enums. Each EMotionState must come back from its value and is an error
 * state exactly when that value is negative. The values of EConstrainedMode are fixed per ordinal.
 */
package com.quatelor.med.lbrmed.precisehandguiding.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class PreciseHandguidingValueTypesTest {

  @Test
  public void testMotionState() {
    for (EMotionState state : EMotionState.values()) {
      assertSame(state, EMotionState.fromValue(state.getValue()));
      assertEquals(state.getValue() < 0, state.isErrorState());
    }
    // The value 5 falls back to UNKNOWN instead of throwing.
    assertSame(EMotionState.UNKNOWN, EMotionState.fromValue(5));
  }

  @Test
  public void testConstrainedModeValues() {
    // 2 is left out, so the values differ from the ordinals
    final int[] values = new int[EConstrainedMode.values().length];
    // Filling the array by ordinal checks both the order and the values: the third constant must
    // carry 3.
    for (EConstrainedMode mode : EConstrainedMode.values()) {
      values[mode.ordinal()] = mode.getValue();
    }
    assertArrayEquals(new int[] {0, 1, 3, 4}, values);
  }
}
