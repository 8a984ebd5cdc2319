/*
 * Checks the text that toString gives for each ETriggerName. Two constants give names unlike their
 * own, and no two constants may share a text.
 */
package com.quatelor.med.robotstate;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ETriggerNameTest {

    @Test
    public void testTriggerText() {
        assertEquals("DeviceStateChanged", ETriggerName.TILE_STATE_CHANGED.toString());
        assertEquals("SafetyStateChanged", ETriggerName.SAFETY_TILE_STATE_CHANGED.toString());
        // A set drops duplicates, so a size below the constant count means two triggers share a
        // text.
        Set<String> texts = new HashSet<String>();
        for (ETriggerName trigger : ETriggerName.values()) {
            texts.add(trigger.toString());
        }
        assertEquals(ETriggerName.values().length, texts.size());
    }
}
