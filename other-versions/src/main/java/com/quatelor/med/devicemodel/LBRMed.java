/*
 * Models an LBR Med robot as an LBR that also acts as a movable device and a mastering-position
 * provider. Construction registers the object in its capability container. Every move call is
 * handed to the flange. Both mastering positions are new joint positions sized by the joint count.
 */
package com.quatelor.med.devicemodel;

import com.quatelor.capabilities.IExtendedCapabilityContainer;
import com.quatelor.device.common.JointPosition;
import com.quatelor.device.common.JointPositionBuilder;
import com.quatelor.med.framework.api.IMasteringPosition;
import com.quatelor.motion.IMotion;
import com.quatelor.motion.IMotionContainer;
import com.quatelor.motion.IMotionContainerListener;
import com.quatelor.motion.IMovable;
import com.quatelor.sensitivity.LBR;

/**
 * Implementation of the LBR Med
 *
 */
public class LBRMed extends LBR implements IMovable, IMasteringPosition{

    
    public LBRMed(String name) {
        super(name);
        // Registers this instance under the LBRMed and IMasteringPosition keys, so capability
        // lookups by either class return this object.
        initDevice();
    }
    
    private void initDevice() {
        ((IExtendedCapabilityContainer)getCapability(IExtendedCapabilityContainer.class)).addCapability(LBRMed.class, this);
        ((IExtendedCapabilityContainer)getCapability(IExtendedCapabilityContainer.class)).addCapability(IMasteringPosition.class, this);
    }

    /**
     * All four move variants pass the motion and any listener unchanged to the flange and return
     * its motion container.
     */
    public IMotionContainer move(IMotion motion) {
        return getFlange().move(motion);
    }

    public IMotionContainer move(IMotion motion, IMotionContainerListener listener) {
        return getFlange().move(motion, listener);
    }
    
    public IMotionContainer moveAsync(IMotion motion) {
        return getFlange().moveAsync(motion);
    }

    public IMotionContainer moveAsync(IMotion motion, IMotionContainerListener listener) {
        return getFlange().moveAsync(motion, listener);
    }

    
    /**
     * Builds a new position with getJointCount() entries and no values set, so it matches
     * getPreMasteringPosition.
     */
    public JointPosition getMasteringPosition() {
      return new JointPositionBuilder(getJointCount()).build();
    }
    
    /**
     * Gets the pre-mastering position of this device.
     *
     * @return The default pre-mastering position which equals {@link #getMasteringPosition()}.
     */
    @Override
    public JointPosition getPreMasteringPosition() {
        // Result contains zeros in all joint axes and can be changed if not appropriate.
        return new JointPositionBuilder(getJointCount()).build();
    }

}
