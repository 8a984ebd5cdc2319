/*
 * Overrides initGmsSensorLimits to fill the inherited _gmsSensorLimits with seven fixed values;
 * its first four values are lower than LBRMedkg14's.
 */
package com.quatelor.med.deviceModel;

import com.quatelor.roboticsAPI.controllerModel.Controller;

public class LBRMedkg7 extends LBRMed {

    public LBRMedkg7(Controller controller, String name) {
        super(controller, name);
    }

    @Override
    protected void initGmsSensorLimits() {
        _gmsSensorLimits = new double[]{176.0, 176.0, 110.0, 110.0, 110.0, 40.0, 40.0};
    }
}
