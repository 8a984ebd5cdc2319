/*
 * Reads device IO signals by group and signal name. Each signal is first resolved to its IO
 * definition through the injected definition provider, and that definition is then passed to the
 * injected value provider to read the current value as a number or a boolean.
 */
package com.quatelor.med.framework.api;

import com.quatelor.io.IIoDefinition;
import com.quatelor.io.IIoDefinitionProvider;
import com.quatelor.io.IIoValueProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Device IO Group basic functionality
 */
@Singleton
public class DeviceIoGroup
{
    private IIoDefinitionProvider _definitionProvider;
    private IIoValueProvider _valueProvider;

    @Inject
    public DeviceIoGroup(
        IIoDefinitionProvider ioDefinitionProvider,
        IIoValueProvider ioValueProvider)
    {
        _definitionProvider = ioDefinitionProvider;
        _valueProvider = ioValueProvider;
    }

    public IIoDefinition getInputDefinition(IDeviceIoSignal signal)
    {
        return _definitionProvider.getIoDefinition(signal.getGroupName(), signal.getSignalName());
    }

    public Number getInputValue(IDeviceIoSignal signal)
    {
        // Each read resolves the definition again, so nothing is cached between calls.
        return _valueProvider.getIoValue(getInputDefinition(signal)).getValue();
    }

    public boolean getInputValueAsBoolean(IDeviceIoSignal signal)
    {
        return _valueProvider.getIoValue(getInputDefinition(signal)).getValueAsBoolean();
    }
}
