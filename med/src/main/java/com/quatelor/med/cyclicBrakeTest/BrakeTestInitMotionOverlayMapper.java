/*
 * Gives the SPR of a motion carrying a BrakeTestInitMotionOverlay the description
 * "BrakeTestInitMotion". MedBrakeTestHook matches that description to keep the brake test approach
 * motion from being cancelled in ERROR state.
 */
package com.quatelor.med.cyclicBrakeTest;

import com.quatelor.med.cyclicBrakeTest.internal.BrakeTestInitMotionOverlay;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.AbstractMotionOverlayMapper;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;

import java.util.Arrays;
import java.util.Collection;

public class BrakeTestInitMotionOverlayMapper extends AbstractMotionOverlayMapper
{
    @Override
    protected void mapMotionOverlay(SunriseMappingToken info, int instance)
    {
        info.getCurrentSPR().setDescription("BrakeTestInitMotion");
    }

    @Override
    public Collection<Class<?>> getMappingTypes()
    {
        // The mapper registers only for BrakeTestInitMotionOverlay, so no other overlay gets this
        // description.
        return Arrays.<Class<?>>asList(BrakeTestInitMotionOverlay.class);
    }

}
