/*
 * Causes of a robot state event; each constant holds a readable name that toString returns in
 * place of the constant name.
 */
package com.quatelor.med.robotStateEvent;

/**
 * Triggers of a robot state event.
 */
public enum TriggerName
{
    CONNECTION_LOST("ConnectionLost"),
    SAFETY_STATE_CHANGED("SafetyStateChanged"),
    SHUTDOWN("Shutdown"),
    TILE_STATE_CHANGED("TileStateChanged"),
    INITIAL_STATE("InitialState");

    private String _name;

    TriggerName(String name)
    {
        _name = name;
    }

    @Override
    public String toString()
    {
        return _name;
    }
}
