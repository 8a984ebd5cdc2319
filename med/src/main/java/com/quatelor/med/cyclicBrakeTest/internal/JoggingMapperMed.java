package com.quatelor.med.cyclicBrakeTest.internal;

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
 * Maps the Jogging motions ({@link JointJoggingMotion}, {@link CartesianJoggingMotion}) to a {@link MedController}.
 */
public class JoggingMapperMed extends JoggingMapper
{
    /**
     * Returns a new list on each call.
     */
    public Collection<Class<?>> getMappingTypes()
    {
        Collection<Class<?>> c = new ArrayList<Class<?>>();
        c.add(JointJoggingMotion.class);
        c.add(CartesianJoggingMotion.class);
        return c;
    }

    /**
     * The default mapping must run first, since it creates the safety stop assignment rewired
     * here.
     */
    @Override
    protected void map(SunriseMappingToken info)
    {
        // default jogging mapping
        super.map(info);

        // remove and map the safety stop (MED specific)
        SPR joggingSPR = info.getCurrentSPR();

        // remove the current assignment of the safety stop from the jogging spr
        Assignment toBeRemoved = SPRUtilities.findAssignment(joggingSPR, joggingSPR.getModule(JoggingIpoModule.class).getSafetyStop());
        // Keep this reference: its in-port is needed again below.
        joggingSPR.removeAssignment(toBeRemoved);

        // connect the safety stop to the stop motion request of the application state module
        MedController controller = (MedController) ((SunriseExecutionContainer) info.getContainer()).getCommand().getController();
        // Reuses the removed assignment's in-port, so the safety stop follows the application
        // state module's stop motion request instead; the cast fails unless the command's
        // controller is a MedController.
        joggingSPR.addAssignment(toBeRemoved.getInPort(), controller.getApplicationStateModule().getStopMotionRequestOut());
    }
}
