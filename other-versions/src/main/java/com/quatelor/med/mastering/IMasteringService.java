/*
 * Declares operations to check, perform and invalidate mastering for a joint index, optionally
 * with a tool id, and to learn tool offsets, delete or look up tools, and save to the device.
 */
package com.quatelor.med.mastering;

import java.util.List;

public interface IMasteringService {

    boolean isJointMastered(int jointIndex);

    boolean invalidateMastering(int jointIndex);

    boolean masterJoint(int jointIndex);

    boolean masterJoint(int jointIndex, String toolId);

    boolean learnToolOffset(int jointIndex, String toolId);

    void deleteTool(String toolId);

    List<String> getToolIds();

    IMasteringConfiguration getMasteringConfiguration(String toolId);

    void saveOnDevice();

    ETurningDirection getSearchMotionDirection(int jointIndex);

}
