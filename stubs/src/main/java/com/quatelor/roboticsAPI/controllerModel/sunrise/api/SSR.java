// Stand-in for the controller framework's synchronous request to a compound of an SPR.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;

public class SSR extends Message {
	private final long _sprId;
	private final String _componentType;
	private final String _requestType;

	SSR(long sprId, String componentType, String requestType) {
		_sprId = sprId;
		_componentType = componentType;
		_requestType = requestType;
	}

	public long getSprId() {
		return _sprId;
	}

	public String getComponentType() {
		return _componentType;
	}

	public String getRequestType() {
		return _requestType;
	}
}
