/*
 * Lists seven safety IO signals, each of which reports its own constant text as its signal name
 * and the shared CIB_SR group name through IDeviceIoSignal.
 */
package com.quatelor.med.devicemodel;

import com.quatelor.med.framework.api.IDeviceIoSignal;

/**
 * Safety IO Signals.
 *
 */
public enum ELbrSafeIo implements IDeviceIoSignal {
    CIB_SR01("CIB_SR01"),
    CIB_SR02("CIB_SR02"),
    CIB_SR03("CIB_SR03"),
    CIB_SR04("CIB_SR04"),
    CIB_SR05("CIB_SR05"),
    CIB_SR06("CIB_SR06"),
    CIB_SR07("CIB_SR07");


    /**
     * Every constant returns this one group, whatever its signal name.
     */
    private static final String SAFE_IO_GROUP_NAME = "CIB_SR";
    private String _name;

    ELbrSafeIo(String name){
        _name = name;
    }

    @Override
    public String getSignalName() {

        return _name;
    }

    @Override
    public String getGroupName() {
        return SAFE_IO_GROUP_NAME;
    }

}
