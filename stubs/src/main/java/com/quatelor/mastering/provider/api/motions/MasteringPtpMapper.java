// Stand-in for the mastering provider's mapper of PTP motions: the SPR gets an active device, without
// the IS_MASTERING_MOTION parameter that only mastering motions carry.
package com.quatelor.mastering.provider.api.motions;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.AbstractMotionMapper;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.motionModel.PTP;

import java.util.Arrays;
import java.util.Collection;

public class MasteringPtpMapper extends AbstractMotionMapper {
	@Override
	public Collection<Class<?>> getMappingTypes() {
		return Arrays.<Class<?>>asList(PTP.class);
	}

	@Override
	protected void map(SunriseMappingToken info) {
		info.getCurrentSPR().setActiveDevice(new Module("PtpDevice"));
	}
}
