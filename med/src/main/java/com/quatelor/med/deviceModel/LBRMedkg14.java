/*
 * Overrides initGmsSensorLimits to fill the inherited _gmsSensorLimits with seven fixed values;
 * its first four values differ from LBRMedkg7's.
 */
package com.quatelor.med.deviceModel;

import com.quatelor.roboticsAPI.controllerModel.Controller;

public class LBRMedkg14 extends LBRMed {

    public LBRMedkg14(Controller controller, String name) {
        super(controller, name);
    }

    @Override
    protected void initGmsSensorLimits() {
        _gmsSensorLimits = new double[]{320.0, 320.0, 176.0, 176.0, 110.0, 40.0, 40.0};
    }
}
