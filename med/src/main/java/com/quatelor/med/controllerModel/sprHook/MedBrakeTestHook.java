/*
 * Decides, each time a command is mapped to SPRs, whether each SPR may run under the current
 * cyclic brake test state. In ERROR or FATAL_ERROR it cancels SPRs through the controller;
 * otherwise, for brake test motions on a MedController, it records the SPR runtime there. The
 * state it decides on lives in one shared instance and changes only through
 * setCurrentBrakeTestState, so whatever tracks the monitor state has to push it here.
 */
package com.quatelor.med.controllerModel.sprHook;

import com.quatelor.med.controllerModel.MedController;
import com.quatelor.med.cyclicBrakeTest.CyclicMonitoringState;
import com.quatelor.roboticsAPI.commandModel.IControllerCommand;
import com.quatelor.roboticsAPI.controllerModel.sunrise.ISPRHook;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;

import java.util.List;

final public class MedBrakeTestHook implements ISPRHook 
{
    private static final String MASTERING_MOTION             = "IS_MASTERING_MOTION";
    /**
     * Created lazily by getInstance; every caller shares this one object and therefore the same
     * _currentState.
     */
    private static MedBrakeTestHook _instance                = null;
    /**
     * SYSTEM_STARTED lets every SPR through until another state is pushed in.
     */
    private CyclicMonitoringState _currentState              = CyclicMonitoringState.SYSTEM_STARTED;
    
    private MedBrakeTestHook()
    {
    }
    
    public static MedBrakeTestHook getInstance()
    {
        if (_instance == null)
        {
            _instance = new MedBrakeTestHook();
        }
        
        return _instance;
    }
    
    @Override
    public void onCommandMapped(SunriseController controller, IControllerCommand command, List<SPR> sprs)
    {
        // The flag covers the whole command: if any of its SPRs has the description
        // "BrakeTestInitMotion" (set by BrakeTestInitMotionOverlayMapper), every SPR of that
        // command is exempt in ERROR.
        boolean isBrakeTestInitMotion = false;
        for (int i = 0; i < sprs.size(); ++i)
        {
            if (sprs.get(i).getDescription().equals("BrakeTestInitMotion"))
            {
                isBrakeTestInitMotion = true;
            }
        }
        
        
        for (int i = 0; i < sprs.size(); ++i)
        {
            SPR spr = sprs.get(i);
    
            // The mastering exemption is judged per SPR, the other two per command; for example,
            // in ERROR a plain motion whose SPR has no active device is cancelled, because
            // isMasteringMotion returns false for it.
            if (((CyclicMonitoringState.ERROR == _currentState) && (!command.toString().startsWith("BrakeTestMotion: ") && (!isBrakeTestInitMotion) && (!isMasteringMotion(spr))))
                    || (CyclicMonitoringState.FATAL_ERROR == _currentState))
            {
                // In ERROR state cancel every SPR apart from brake test motions,
                // the brake test init motion and mastering motions.
                // In FATAL_ERROR state cancel every SPR.
                controller.cancelSPR(spr);
            }
            else
            {
                // Runtimes are saved only for SPRs that were not cancelled, and only when the
                // controller is a MedController.
                if (command.toString().startsWith("BrakeTestMotion: "))
                {
                    if (controller instanceof MedController)
                    {
                        ((MedController) controller).saveBrakeTestRuntime(spr.getRuntime());
                    }
                }
            }
        }
    }
    
    private boolean isMasteringMotion(SPR spr)
    {
        // An SPR without an active device cannot carry the IS_MASTERING_MOTION parameter, so it
        // never counts as a mastering motion.
        if (spr.getActiveDevice() == null)
        {
            return false;
        }
        return spr.getActiveDevice().getParameterList().hasParameter(MASTERING_MOTION);
    }

    public void setCurrentBrakeTestState(CyclicMonitoringState state)
    {
        // A null state throws NullPointerException at this equals call.
        if (!state.equals(_currentState))
        {
            _currentState = state;
        }
    }

}
