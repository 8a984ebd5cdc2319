// Stand-in for the controller framework's LBR on this controller, with its GMS sensor limits per joint.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.controllerModel.Controller;
import com.quatelor.roboticsAPI.deviceModel.LBR;

public abstract class SunriseLBR5 extends LBR {
	protected double[] _gmsSensorLimits;

	public SunriseLBR5(Controller controller, String name) {
		super(controller, name);
		initGmsSensorLimits();
	}

	protected abstract void initGmsSensorLimits();

	public double[] getGmsSensorLimits() {
		return _gmsSensorLimits;
	}
}
