// Stand-in for the controller framework's SSR factory.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

public final class SSRFactory {
	private SSRFactory() {
	}

	public static SSR createCompoundRequest(long sprId, String componentType, String requestType) {
		return new SSR(sprId, componentType, requestType);
	}
}
