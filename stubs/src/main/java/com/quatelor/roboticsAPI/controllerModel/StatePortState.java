// Stand-in for the controller framework's state of a state port.
package com.quatelor.roboticsAPI.controllerModel;

public enum StatePortState {
	OK, Warning, Error, Unknown
}
