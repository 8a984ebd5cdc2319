// Stand-in for the controller framework's service of synchronous requests.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SSR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;

public interface ISunriseRequestService {
	Message sendSynchronousSSR(SSR ssr);
}
