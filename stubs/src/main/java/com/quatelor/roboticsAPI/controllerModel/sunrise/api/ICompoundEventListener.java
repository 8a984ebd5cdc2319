// Stand-in for the controller framework's compound event listener.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;

public interface ICompoundEventListener {
	void onCompoundEvent(SPR spr, Message msg);
}
