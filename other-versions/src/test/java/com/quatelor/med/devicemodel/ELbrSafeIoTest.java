/*
 * Checks that every ELbrSafeIo signal is in group CIB_SR and is named by its one-based position,
 * zero-padded to two digits.
 */
package com.quatelor.med.devicemodel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ELbrSafeIoTest {

    @Test
    public void testSignalsOfOneGroup() {
        for (ELbrSafeIo signal : ELbrSafeIo.values()) {
            assertEquals("CIB_SR", signal.getGroupName());
            // Ordinal 0 gives CIB_SR01 and ordinal 9 gives CIB_SR10, so inserting a constant
            // renames every later one.
            assertEquals(String.format("CIB_SR%02d", signal.ordinal() + 1), signal.getSignalName());
        }
    }
}
