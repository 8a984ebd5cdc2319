// Stand-in for the controller framework's boot states of a controller.
package com.quatelor.roboticsAPI.controllerModel;

public enum ControllerBootState {
	Booting, Ready
}
