/*
 * Declares an identified mastering setup that gives a mastering position and torque data for each
 * joint index, a single load, and the set of configured joint indices.
 */
package com.quatelor.med.mastering;

import com.quatelor.device.common.JointPosition;
import com.quatelor.geometry.LoadData;
import com.quatelor.roboticsAPI.deviceModel.TorqueData;

import java.util.Set;

public interface IMasteringConfiguration {

	public String getId();

	public JointPosition getMasteringJointPosition(int joint);

	public TorqueData getJointTorqueData(int joint);

	public LoadData getLoadData();

	public Set<Integer> getConfiguredJointIndices();

}
