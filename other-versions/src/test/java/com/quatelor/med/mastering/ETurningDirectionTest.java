/*
 * Checks that ETurningDirection.of gives MATH_POSITIVE for exactly 0.0 and MATH_NEGATIVE for a
 * small negative angle.
 */
package com.quatelor.med.mastering;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ETurningDirectionTest {

    @Test
    public void testDirectionOfAngle() {
        assertSame(ETurningDirection.MATH_POSITIVE, ETurningDirection.of(0.0));
        assertSame(ETurningDirection.MATH_NEGATIVE, ETurningDirection.of(-0.1));
    }
}
