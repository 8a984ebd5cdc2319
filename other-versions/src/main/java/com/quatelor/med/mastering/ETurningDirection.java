/*
 * Enumerates rotation directions, each with a signed integer value, and classifies an angle by its
 * sign.
 */
package com.quatelor.med.mastering;

public enum ETurningDirection {
    UNKNOWN(-99), MATH_NEGATIVE(-1), MATH_POSITIVE(1);

    private int _direction;

    ETurningDirection(int direction) {
        this._direction = direction;
    }

    public int getValue() {
        return _direction;
    }

    public static ETurningDirection of(double angle) {
        // Zero counts as positive, so UNKNOWN is never returned here.
        return 0.0 <= angle ? MATH_POSITIVE : MATH_NEGATIVE;
    }
}
