package com.quatelor.med.jogging;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EJoggingStopConditionTest
{
    @Test
    public void testIntegerOfStopCondition()
    {
        // the controller numbers a timeout 1 and a stop by command 3
        assertEquals(1, EJoggingStopCondition.TIMEOUT.toInt());
        assertEquals(3, EJoggingStopCondition.COMMAND.toInt());
    }
}
