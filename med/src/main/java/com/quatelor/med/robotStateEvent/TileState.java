package com.quatelor.med.robotStateEvent;

/**
 * Overall container device status preprocessed for smartHMI package
 */
public enum TileState
{
    /**
     * UNKNOWN is the default state and the one value ErrorMsgTree.setMessageState refuses.
     */
    UNKNOWN, OK, ERROR, WARNING
}
