// Stand-in for the controller framework's SPR helpers.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Assignment;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.InPort;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;

public final class SPRUtilities {
	private SPRUtilities() {
	}

	public static long sprIdFromString(String id) {
		return Long.parseLong(id.trim());
	}

	/** The assignment of the SPR that feeds the in-port, or null. */
	public static Assignment findAssignment(SPR spr, InPort inPort) {
		for (Assignment assignment : spr.getAssignments()) {
			if (assignment.getInPort() == inPort) {
				return assignment;
			}
		}
		return null;
	}
}
