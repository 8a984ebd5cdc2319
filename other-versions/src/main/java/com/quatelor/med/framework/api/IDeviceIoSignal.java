/*
 * A group name and a signal name that together locate one IO signal's definition.
 */
package com.quatelor.med.framework.api;

public interface IDeviceIoSignal
{
    public String getSignalName();

    public String getGroupName();
}
