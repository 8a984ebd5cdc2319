// Stand-in for the controller framework's command, as the controller's hooks see it.
package com.quatelor.roboticsAPI.commandModel;

import com.quatelor.roboticsAPI.controllerModel.Controller;

public interface IControllerCommand {
	Controller getController();
}
