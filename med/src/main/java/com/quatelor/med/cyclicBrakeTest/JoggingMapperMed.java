/*
 * Maps joint and Cartesian jogging motions: after the base mapping builds the jogging SPR, the
 * assignment on the jogging IPO module's safety stop is replaced by one that feeds the same input
 * port from the application state module's stop-motion-request output.
 */
package com.quatelor.med.cyclicBrakeTest;

import com.quatelor.jogging.provider.api.motions.CartesianJoggingMotion;
import com.quatelor.jogging.provider.api.motions.JoggingIpoModule;
import com.quatelor.jogging.provider.api.motions.JoggingMapper;
import com.quatelor.jogging.provider.api.motions.JointJoggingMotion;
import com.quatelor.med.controllerModel.MedController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SPRUtilities;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseExecutionContainer;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.Assignment;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This {@link JoggingMapper} maps the Jogging Joint/Cartesian Motion 
 * and routes its safety stop to the stop motion request of the application state module.
 *
 */
public class JoggingMapperMed extends JoggingMapper {

	/**
	 * Both types listed here go through the map method below.
	 */
	public Collection<Class<?>> getMappingTypes() {
		Collection<Class<?>> c = new ArrayList<Class<?>>();
		c.add(JointJoggingMotion.class);
		c.add(CartesianJoggingMotion.class);
		return c;
	}

	@Override
	protected void map(SunriseMappingToken info) {
		// The base mapping must run first, since the current SPR and its safety stop assignment
		// must exist before they can be rewired.
		super.map(info);
		SPR joggingSPR = info.getCurrentSPR();

		Assignment toBeRemoved = SPRUtilities.findAssignment(joggingSPR, joggingSPR.getModule(JoggingIpoModule.class).getSafetyStop());
		joggingSPR.removeAssignment(toBeRemoved);
		// Casts the container to a Sunrise execution container and its controller to
		// MedController.
		joggingSPR.addAssignment(toBeRemoved.getInPort(), 
				((MedController) ((SunriseExecutionContainer) info.getContainer()).getCommand().getController())
						.getApplicationStateModule().getStopMotionRequestOut());
	}
}
