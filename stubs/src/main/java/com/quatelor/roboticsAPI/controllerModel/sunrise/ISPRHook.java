// Stand-in for the controller framework's hook that sees each command's SPRs once they are mapped.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.commandModel.IControllerCommand;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;

import java.util.List;

public interface ISPRHook {
	void onCommandMapped(SunriseController controller, IControllerCommand command, List<SPR> sprs);
}
