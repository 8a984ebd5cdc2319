// Stand-in for the controller framework's mapping token: the SPR being mapped and its container.
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseExecutionContainer;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;

public class SunriseMappingToken {
	private final SPR _currentSPR;
	private final SunriseExecutionContainer _container;

	public SunriseMappingToken(SPR currentSPR, SunriseExecutionContainer container) {
		_currentSPR = currentSPR;
		_container = container;
	}

	public SPR getCurrentSPR() {
		return _currentSPR;
	}

	public SunriseExecutionContainer getContainer() {
		return _container;
	}
}
