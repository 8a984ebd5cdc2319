package com.quatelor.med.robotState;

import com.quatelor.roboticsAPI.controllerModel.Controller;
import com.quatelor.roboticsAPI.controllerModel.ControllerBootState;
import com.quatelor.roboticsAPI.controllerModel.StatePortData;
import com.quatelor.roboticsAPI.controllerModel.StatePortState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.ISafetyState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.deviceModel.LBR;
import com.quatelor.roboticsAPI.deviceModel.OperationMode;
import com.quatelor.roboticsAPI.deviceModel.Robot;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Aggregates robot states that demand specific handling for the Medical LBR.
 * An instance of this class provides access to more specific state properties than the parent
 * Robot class.
 * For instance, it introduces a "WRONG_DEVICE_STATE" condition, reported whenever the device
 * state of the robot is not "OK".</p>
 *
 */
public class RobotStateAggregator {
	
	private Robot _robot;
	
	private Controller _controller;
	
	private StatePortData _deviceStatePortData;

	/**
     * Constructor taking as parameter the robot for which the state has to be evaluated.
	 * @param robot Robot for which the state has to be evaluated. Must not be null and has to be of type LBR.
	 */
    public RobotStateAggregator(final Robot robot)
    {
        if (robot == null)
        {
            throw new IllegalArgumentException("Input argument robot must not be null.");
        }
        if(robot instanceof LBR)
        {
        	_robot = robot;
        	// The controller is taken once here and reused by every later lookup.
        	_controller = _robot.getController();
        }else{
        	throw new IllegalArgumentException("Only robot of type LBR is currently supported.");
        }
    }
    
    /**
     * <p>If true, the robot is in a state that it can be used for normal applications.
     * </p>
     * <p>
     * The returned result is completely based on the "getFailedConditionsForNormalUse()" method so that more detailed information on
     * the current state of the robot may be derived from there, if needed.
     * </p>
     */
    public boolean isReadyForNormalUse(){
    	return getFailedConditionsForNormalUse().isEmpty();
    }

    /**
     * <p>Returns the conditions that currently prevent normal use of the LBR.
     * This method provides more details on the reason of the failure and might form the basis of customer defined visualizations of the
     * robot state.</p>
     * <p>
     * If the resulting list is empty, all of the checks have passed. Otherwise the entries appear in the fixed order in which
     * the checks are carried out.
     * </p> 
     * @return the failed conditions, empty if all checks have passed
     */
	public List<FailedConditionForNormalUse> getFailedConditionsForNormalUse(){
		// The device port is searched again on every call, so the result reflects the current port
		// list.
		StatePortState deviceState = getDeviceState();
		return checkFailedConditionsForNormalUse(deviceState, _robot, true);
	}
	
	/**
	 * Runs every check without stopping early, so one call can report several conditions, each at
	 * most once, in the order below. Passing false for checkGmsReferenced leaves
	 * NOT_GMS_REFERENCED out entirely. Robot must not be null.
	 */
	protected static List<FailedConditionForNormalUse> checkFailedConditionsForNormalUse(StatePortState deviceState,
			Robot robot, boolean checkGmsReferenced){
		List<FailedConditionForNormalUse> result = new ArrayList<>();
		// Unknown, which is returned when no port was found, counts as a failure here, as does
		// null.
		if(deviceState != StatePortState.OK){
			result.add(FailedConditionForNormalUse.WRONG_DEVICE_STATE);
		}
		if(!robot.isReadyToMove()){
			result.add(FailedConditionForNormalUse.NOT_READY_TO_MOVE);
		}
    	// One safety state object serves the mode and both referencing checks.
    	ISafetyState safetyState = robot.getSafetyState();
    	if(safetyState.getOperationMode() != OperationMode.AUT){
    		result.add(FailedConditionForNormalUse.WRONG_OPERATION_MODE);
    	}
    	if(!robot.isMastered()){
    		result.add(FailedConditionForNormalUse.NOT_MASTERED);
    	}
    	if(checkGmsReferenced && !safetyState.areAllAxesGMSReferenced()){
    		result.add(FailedConditionForNormalUse.NOT_GMS_REFERENCED);
    	}
    	if(!safetyState.areAllAxesPositionReferenced()){
    		result.add(FailedConditionForNormalUse.NOT_POSITION_REFERENCED);
    	}
    	if(robot.getController().getSystemState().getState() != ControllerBootState.Ready){
    		result.add(FailedConditionForNormalUse.WRONG_BOOT_STATE);
    	}
    	return result;
	}
	
	/**
	 * <p>Returns the current state returned by the device itself.</p>
	 * <p>If the robot does not provide a corresponding device state port, the device state is
	 * assumed to be "Unknown".
	 * </p>
	 */
	public StatePortState getDeviceState(){
		gatherStateInfo();
		if(_deviceStatePortData == null){
			return StatePortState.Unknown;
		}else{
			return _deviceStatePortData.getPortState();
		}
	}
	
	/**
	 * Looks up the "&lt;robot name&gt;.DeviceState" port among the controller's state ports.
	 */
	protected void gatherStateInfo(){
		// Reset before the search so that a port no longer reported yields Unknown instead of the
		// previous lookup's data.
		_deviceStatePortData = null;
		// The controller must be a SunriseController; any other controller type makes this cast
		// throw ClassCastException.
		for(StatePortData statePortData : ((SunriseController)_controller).collectStatePortData()){
			String portName = statePortData.getPortName();
			// Exact, case-sensitive match: a robot named R1 matches only "R1.DeviceState". The
			// first match wins.
			if(portName.equals(_robot.getName() + ".DeviceState")){
				_deviceStatePortData = statePortData;
				break;
			}
		}
	}

}
