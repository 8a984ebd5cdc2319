/*
 * Supplies a mastering joint position and a separate pre-mastering joint position.
 */
package com.quatelor.med.framework.api;

import com.quatelor.device.common.JointPosition;

public interface IMasteringPosition
{
    JointPosition getMasteringPosition();

    JointPosition getPreMasteringPosition();
}
