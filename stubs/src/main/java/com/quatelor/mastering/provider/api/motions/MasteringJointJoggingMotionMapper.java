// Stand-in for the mastering provider's mapper of its jogging motion: the SPR's active device carries
// the IS_MASTERING_MOTION parameter.
package com.quatelor.mastering.provider.api.motions;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.AbstractMotionMapper;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;

import java.util.Arrays;
import java.util.Collection;

public class MasteringJointJoggingMotionMapper extends AbstractMotionMapper {
	@Override
	public Collection<Class<?>> getMappingTypes() {
		return Arrays.<Class<?>>asList(MasteringJointJoggingMotion.class);
	}

	@Override
	protected void map(SunriseMappingToken info) {
		Module device = new Module("MasteringDevice");
		device.addParameter("IS_MASTERING_MOTION", true);
		info.getCurrentSPR().setActiveDevice(device);
	}
}
