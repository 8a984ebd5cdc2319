/*
 * Base class for the LBR Med variants on top of SunriseLBR5. At construction it creates a
 * BrakeTestMonitor only when the controller is a MedController. Any other controller type gets a
 * logged warning and no monitor.
 */
package com.quatelor.med.deviceModel;

import com.quatelor.med.controllerModel.MedController;
import com.quatelor.med.cyclicBrakeTest.BrakeTestMonitor;
import com.quatelor.roboticsAPI.controllerModel.Controller;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseLBR5;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class LBRMed extends SunriseLBR5
{
    private static final Logger LOG = LoggerFactory.getLogger(LBRMed.class);
    private BrakeTestMonitor _brakeTestMonitor;

    public LBRMed(Controller controller, String name)
    {
        super(controller, name);

        // A brake test monitor is only available on a MedController
        if (controller instanceof MedController)
            _brakeTestMonitor = new BrakeTestMonitor((MedController) controller);
        else
            LOG.warn("Invalid controller type");
    }

    /**
     * Getter method for the attribute _brakeTestMonitor
     */
    public BrakeTestMonitor getBrakeTestMonitor()
    {
        // Null when the robot was built with a controller other than MedController, so callers
        // must check the result before using it.
        return _brakeTestMonitor;
    }
}
