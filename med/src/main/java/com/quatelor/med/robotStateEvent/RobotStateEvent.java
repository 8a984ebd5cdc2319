/*
 * Value object for one robot state change. The constructor fixes the robot name, trigger, device
 * state and the ready-for-normal-use flag. The failed conditions and the warning/error tile map
 * start empty and are replaced through setters after construction. equals and hashCode cover all
 * six fields, so two events compare equal only when every field matches.
 */
package com.quatelor.med.robotStateEvent;

import com.quatelor.med.robotState.FailedConditionForNormalUse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wrapper class for the Sunrise controller events.
 *
 */
public class RobotStateEvent
{
    private String _robotName;
    private TriggerName _trigger;
    private TileState _deviceState;
    private boolean _readyForNormalUse;
    /**
     * Starts as an empty list so that equals and toString work when no setter is called.
     */
    private List<FailedConditionForNormalUse> _failedConditions =
            new ArrayList<FailedConditionForNormalUse>();
    /**
     * Starts empty; the setter replaces the whole map by reference rather than merging into it.
     */
    private Map<String, TileInfo> _tilesInfoInWarningErrorState =
            new HashMap<String, TileInfo>();

    /**
     * Constructs a RobotStateEvent.
     *
     * @param robotName
     * @param trigger
     * @param deviceState
     * @param readyForNormalUse
     */
    public RobotStateEvent(String robotName, TriggerName trigger,
            TileState deviceState, boolean readyForNormalUse)
    {
        _robotName = robotName;
        _trigger = trigger;
        _deviceState = deviceState;
        _readyForNormalUse = readyForNormalUse;
    }

    /**
     * @return the robot name
     */
    public String getRobotName()
    {
        return _robotName;
    }

    /**
     * @return the trigger of this event
     */
    public TriggerName getTrigger()
    {
        return _trigger;
    }

    /**
     * @return the state of the device as an TileState
     */
    public TileState getDeviceState()
    {
        return _deviceState;
    }

    /**
     * Return a list of all failure condition to be able to do normal use
     *
     * @return
     */
    public List<FailedConditionForNormalUse> getFailedConditions()
    {
        return _failedConditions;
    }

    /**
     * Set the list of conditions to allow normal use
     *
     * @param failedConditions
     */
    public void setFailedConditionsForNormalUse(List<FailedConditionForNormalUse> failedConditions)
    {
        // Stores the given list itself, not a copy. Pass a non-null list, because equals and
        // toString call methods on it.
        _failedConditions = failedConditions;
    }

    /**
     * @return an indicator if the robot is ready for normal use
     */
    public boolean isReadyForNormalUse()
    {
        return _readyForNormalUse;
    }

    /**
     * Stores the given map itself, not a copy. It must be non-null for equals and toString to
     * work.
     */
    public void setInfoOfTilesInWarningErrorState(Map<String, TileInfo> tilesInfo)
    {
        _tilesInfoInWarningErrorState = tilesInfo;
    }

    public Map<String, TileInfo> getInfoOfTilesInWarningErrorState()
    {
        return _tilesInfoInWarningErrorState;
    }

    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof RobotStateEvent)) {
            return false;
        }

        RobotStateEvent event = (RobotStateEvent) object;
        // The trigger, robot name and device state are dereferenced on this side. The constructor
        // does not check them, so they must be non-null for equals to return normally.
        if (this._trigger.equals(event.getTrigger()) && this._robotName.equals(event.getRobotName())
                && this._deviceState.equals(event.getDeviceState())
                && this._readyForNormalUse == event.isReadyForNormalUse()
                && this._failedConditions.equals(event.getFailedConditions())
                && this._tilesInfoInWarningErrorState
                        .equals(event.getInfoOfTilesInWarningErrorState())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        int result = 0;
        // Uses the same six fields as equals, so equal events produce equal hash codes. Null
        // fields count as 0 here.
        result = 31 * result + (this._trigger == null ? 0 : this._trigger.hashCode());
        result = 31 * result + (this._robotName == null ? 0 : this._robotName.hashCode());
        result = 31 * result + (this._deviceState == null ? 0 : this._deviceState.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = 31 * result + (this._readyForNormalUse ? 1231 : 1237);
        result = 31 * result + (this._failedConditions == null ? 0 : this._failedConditions.hashCode());
        result = 31 * result + (this._tilesInfoInWarningErrorState == null ? 0 : this._tilesInfoInWarningErrorState.hashCode());
        return result;
    }

    @Override
    public String toString()
    {
        // Builds a multi-line banner for logging. The tile map's order follows HashMap iteration
        // and is unspecified.
        return "\n---------------- Event received --------------------------\n"
                + "Trigger: " + _trigger.toString() + "\n" + "Robot Name: " + _robotName + "\n"
                + "Device State: " + _deviceState.toString() + "\n"
                + "Is ready for normal use: " + (_readyForNormalUse ? "true" : "false") + "\n"
                + "Failed condition for normal use: " + _failedConditions.toString() + "\n"
                + "Warning/Error tiles: \n" + _tilesInfoInWarningErrorState.toString()
                + "\n----------------------------------------------------------\n";
    }

}
