// Stand-in for the jogging provider's mapper of both jogging motions: it puts a JoggingIpoModule into
// the SPR, feeds its safety stop from a safety module of its own and hands the SPR to the motion's
// runtime data.
package com.quatelor.jogging.provider.api.motions;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.OutPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.AbstractMotionMapper;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;

import java.util.Arrays;
import java.util.Collection;

public class JoggingMapper extends AbstractMotionMapper {

	@Override
	public Collection<Class<?>> getMappingTypes() {
		return Arrays.<Class<?>>asList(JointJoggingMotion.class, CartesianJoggingMotion.class);
	}

	@Override
	protected void map(SunriseMappingToken info) {
		SPR spr = info.getCurrentSPR();
		JoggingIpoModule ipo = new JoggingIpoModule();
		spr.addModule(ipo);
		SafetyModule safety = new SafetyModule();
		spr.addModule(safety);
		spr.addAssignment(ipo.getSafetyStop(), safety._safetyStop);
		((JoggingMotion<?>) info.getContainer().getCommand().getAction()).getRuntimeData().setJoggingSPR(spr);
	}

	private static final class SafetyModule extends Module {
		private final OutPort _safetyStop = addOutPort("SafetyStop");

		SafetyModule() {
			super("JoggingSafety");
		}
	}
}
