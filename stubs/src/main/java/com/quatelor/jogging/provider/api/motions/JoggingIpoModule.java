// Stand-in for the jogging provider's interpolation module, whose safety stop in-port stops the motion.
package com.quatelor.jogging.provider.api.motions;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.InPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Module;

public class JoggingIpoModule extends Module {
	private final InPort _safetyStop = addInPort("SafetyStop");

	public JoggingIpoModule() {
		super("JoggingIpo");
	}

	public InPort getSafetyStop() {
		return _safetyStop;
	}
}
