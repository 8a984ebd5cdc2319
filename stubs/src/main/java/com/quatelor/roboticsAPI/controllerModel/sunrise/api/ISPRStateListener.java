// Stand-in for the controller framework's SPR state listener.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public interface ISPRStateListener {
	void onSPRStateChanged(SPR spr, SPRState newState);
}
