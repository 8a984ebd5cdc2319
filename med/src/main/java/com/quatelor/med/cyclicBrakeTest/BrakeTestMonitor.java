/*
 * Gives the application access to the controller's cyclic brake test monitor. State arrives two
 * ways: onEvent receives pushed monitor messages, and getCurrentState polls with a synchronous
 * request. Both update the cached current and previous state, the postponement flag and the shared
 * SPR id that later requests are addressed to. executeBrakeTest checks disk space and monitor
 * state, requests a stop release, moves the robot to a configurable start pose, tests axes 0 to 6
 * through BrakeTestMonitorHelper, combines the per-axis outcomes and moves back if the robot is
 * off the pose. Listeners are notified on every pushed message and when disk space gets low.
 */
package com.quatelor.med.cyclicBrakeTest;

import com.quatelor.med.controllerModel.MedController;
import com.quatelor.med.cyclicBrakeTest.internal.BrakeTestInitMotionOverlay;
import com.quatelor.med.cyclicBrakeTest.internal.BrakeTestMonitorHelper;
import com.quatelor.med.cyclicBrakeTest.internal.IBrakeTestMonitorSPRListener;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SPRUtilities;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseExecutionService;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SSR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SSRFactory;
import com.quatelor.roboticsAPI.controllerModel.sunrise.brakeTest.BrakeState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.ISerializableType;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableInteger;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableString;
import com.quatelor.roboticsAPI.deviceModel.JointPosition;
import com.quatelor.roboticsAPI.deviceModel.LBR;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.executionModel.CommandInvalidException;
import com.quatelor.roboticsAPI.motionModel.IMotionContainer;
import com.quatelor.roboticsAPI.motionModel.PTP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service class for accessing the cyclic brake test monitor running on the controller.
 */
public class BrakeTestMonitor implements IBrakeTestMonitorSPRListener, SunriseExecutionService.IPauseListener 
{
	/**
	 * These codes are sent in the "release" parameter of a stop release request;
	 * requestStopRelease uses only BRAKE_TEST_STOP_RELEASE (1).
	 */
	public enum StopReleases
	{
		BRAKE_TEST_STOP_RELEASE(1), MASTERING_STOP_RELEASE(2);
		
		private final int _value;
		
		private StopReleases(int value)
		{
			_value = value;
		}
		
		public int getValue()
		{
			return _value;
		}
	}

    private final static Logger LOG                  = LoggerFactory.getLogger(BrakeTestMonitor.class);
    /**
     * Static, so all monitor instances share one SPR id; -1 means not known yet, and createSSR
     * resolves it through getCurrentState before building a request.
     */
    private static long _sprID                       = -1;
    private MedController _controller;
    /**
     * fireMonitoringStateChangedEvent notifies listeners in order of registration; a listener
     * added twice is kept twice and notified twice.
     */
    private List<IBrakeTestMonitorListener> _listeners = new ArrayList<IBrakeTestMonitorListener>();
    
    /** #PostponementPossible */
    private boolean _postponementPossible            = true;
    
    /** #ExecuteBraketestPossible */
    private boolean _brakeTestPossible               = true;
    
    /** #PreviousState */ 
    private CyclicMonitoringState _previousState     = CyclicMonitoringState.SYSTEM_STARTED;
    
    /** #CurrentState */
    private CyclicMonitoringState _currentState      = CyclicMonitoringState.SYSTEM_STARTED;
    
    /**
     * Does the per-axis brake test work, the start pose limit check and the free disk space query.
     */
    private BrakeTestMonitorHelper _helper;
    
    /**
     * Last known disk space state; onEvent, the brake test run, isDiskFull and the low-space check
     * all overwrite it.
     */
    private BrakeTestDiskSpaceState _diskSpaceState  = BrakeTestDiskSpaceState.UNKNOWN;

    /**
     * Applies to any robot without an entry in _mapInitialBrakeTestPose.
     */
    private static final JointPosition DEFAULT_INIT_BRAKETEST_POSE = new JointPosition(0., 0., 0., 0., 0., 0., 0.);
    
    /**
     * Per-robot start pose set by setInitialPositionForBrakeTest; it is read both for the approach
     * move and for the return check after the test.
     */
    Map<Robot, JointPosition> _mapInitialBrakeTestPose = new HashMap<Robot, JointPosition>();  
    
    /**
     * The upper limit accepted by setRelativeVelocityForInitialBrakeTestMotion.
     */
    private static final double DEFAULT_INIT_REL_VEL = BrakeTestMonitorHelper.MAX_REL_VELOCITY;
    
    /**
     * Per-robot approach velocity set by setRelativeVelocityForInitialBrakeTestMotion; a robot
     * without an entry uses DEFAULT_INIT_REL_VEL.
     */
    Map<Robot, Double> _mapInitialBrakeTestRelVel = new HashMap<Robot, Double>();
    
    /**
     * Constructs a brake test monitor, responsible for executing brake tests and interpreting the results.
     * 
     * @param controller Reference to the controller, used by the brake test monitor. The reference must not be null.
     */
    public BrakeTestMonitor(MedController controller)
    {
    	if (controller == null)
    	{
    		throw new IllegalArgumentException("Controller must not be null!");
    	}
    	
    	_controller = controller;
        // Once registered, the controller drives onEvent and the pause callbacks from construction
        // on; the helper is created only afterwards.
        _controller.addBrakeTestMonitorSPRListener(this);
        _controller.getExecutionService().addPauseListener(this);
        _helper = new BrakeTestMonitorHelper(_controller);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onEvent(Message message) 
    {
        CyclicMonitoringState tmpState =  CyclicMonitoringState.fromInt(message.getParamInt("CurrentState"));
        
        // _previousState moves only on a real change, so a repeated message with the same state
        // keeps the older previous state that isPostponementPossible checks.
        if (!_currentState.equals(tmpState))
        {
            _previousState = _currentState;
            _currentState = tmpState;
        }
        
        // A pushed message fills the SPR id only while none is known yet; getCurrentState replaces
        // it on every reply that carries one.
        if (BrakeTestMonitor._sprID == -1)
        {
            ISerializableType param = message.getParam("SPR-ID");
            if (param != null)
            {
                String id = (String) param.getValue();
                BrakeTestMonitor._sprID = SPRUtilities.sprIdFromString(id);
            }
        }
        
        if (_currentState.equals(CyclicMonitoringState.FEEDBACK_REQUIRED))
        {
            // Postponement is offered only while feedback is requested; for example,
            // FEEDBACK_REQUIRED with postponementsAllowed = 0 gives false.
            _postponementPossible = getNumAllowedPostponements(message) > 0;
        }
        else 
        {        
            // Entering ERROR or FATAL_ERROR cancels every SPR the execution service is running at
            // this moment.
            if (_currentState.equals(CyclicMonitoringState.ERROR)||(_currentState.equals(CyclicMonitoringState.FATAL_ERROR)))
            {
                
                // Cancel all SPRs currently being executed.
                _controller.getExecutionService().cancelAll();
            }
            // Every state other than FEEDBACK_REQUIRED clears the flag, whatever
            // postponementsAllowed says.
            _postponementPossible = false;
        }
        
        // Brake tests still being allowed in the FATAL_ERROR state is inconsistent:
        // we log an error and end the application with an "Internal System Failure".
        _brakeTestPossible = getNumExecutableBrakeTests(message) > 0;
        if (_brakeTestPossible && _currentState.equals(CyclicMonitoringState.FATAL_ERROR))
        {
            LOG.error("Internal System Failure: it is not possible to run a brake test from the FATAL_ERROR state.");
            throw new IllegalStateException("Internal System Failure: please contact assistance.");
        }
        
        // When the controller reports UNKNOWN, one more synchronous round trip reports the local
        // free space and takes the state from that reply.
        _diskSpaceState =  BrakeTestDiskSpaceState.fromInt(message.getParamInt("DiskSpaceState"));
        if (_diskSpaceState.equals(BrakeTestDiskSpaceState.UNKNOWN))
        {
            _diskSpaceState = checkFreeDiskSpace();
        }
        
        // Every message fires an event, even when the state did not change; if this method threw
        // above, no event is sent.
        BrakeTestMonitorEvent event = new BrakeTestMonitorEvent(_currentState, _postponementPossible, _brakeTestPossible, _diskSpaceState);
        fireMonitoringStateChangedEvent(event);
    }

    /**
     * Allows to postpone the next request for a brake test.
     * 
     * @return Returns 'true' if the postponement is accepted; otherwise 'false'.
     */
    public boolean postponeBrakeTest()
    {
        // isPostponementPossible polls the controller first, so this check uses fresh state.
        if (!isPostponementPossible())
        {
            LOG.warn("A postponement is not possible anymore! Please interrupt all current work and perform a brake test."
                    + " The robot will not be able to move until this is done.");
            return false;
        }

		// Sends postponed = 1 as user feedback; if the reply carries a "postponed" parameter this
		// returns false, and if it has none this returns true.
		SSR ssr = createSSR("UserFeedback");
        SerializableInteger intParam = new SerializableInteger(1);
        intParam.setParameterName("postponed");
        ssr.addParam(intParam);

        Message response = _controller.sendSynchronousSSR(ssr);
        
        if (null != response.getParam("postponed"))
        {
            return false;
        }
        
        return true;
    }

    /**
     * @param time Response time, must be > 0.
     * @return The response time reported back by the controller.
     */
    public int setResponseTime(int time)
    {
		if (time <= 0)
		{
			throw new IllegalArgumentException("Time must be > 0!");
		}
		
		SSR ssr = createSSR("setParameter");
		
		SerializableInteger intParam = new SerializableInteger(time);
		intParam.setParameterName("ResponseTime");
		ssr.addParam(intParam);
		
		Message response = _controller.sendSynchronousSSR(ssr);

		// Returns the ResponseTime carried by the reply, which is not compared with the value
		// sent.
		return response.getParamInt("ResponseTime");
    }

    private int requestStopRelease()
	{ 
		// Only in ERROR are running SPRs cancelled and the execution container queues cleared
		// before the release is asked for; in other states pending motions stay queued.
		if (CyclicMonitoringState.ERROR.equals(_currentState))
		{
			_controller.getExecutionService().cancelAll();
			_controller.getExecutionService().clearExecutionContainerQueues();
		}
		
		// The request is addressed with the application state SPR's runtime id, not with the
		// _sprID that createSSR uses.
		long id = _controller.getApplicationStateSPR().getRuntime().getId();

        SSR ssr = SSRFactory.createCompoundRequest(id, "CyclicBrakeTestMonitor", "StopRelease");
        
        SerializableInteger intParam = new SerializableInteger(StopReleases.BRAKE_TEST_STOP_RELEASE.getValue());
        intParam.setParameterName("release");
        
        ssr.addParam(intParam);
        Message response = _controller.sendSynchronousSSR(ssr);
    	// Returns the "release" value of the reply; verifyPreConditions treats 0 as a refused
    	// release.
    	return response.getParamInt("release");
	}

	/**
     * Starts the brake test on hardware, which includes all seven axis.
     * 
     * @return returns an object with the results of the brake test.
     */
	public BrakeTestOutcome executeBrakeTest(Robot robot)
	{
	    // The helper prepares the robot before any precondition is checked and returns the LBR
	    // that evaluateResult uses later.
	    LBR lbr = _helper.prepareBrakeTest(robot);

        // A non-null outcome means a precondition failed and no axis is tested; null means the
        // robot has reached the start pose.
        BrakeTestOutcome result = verifyPreConditions(robot);
        if (result != null)
        {
            return result;
        }
        
        LOG.info("Executing brake test.");
        
		OverallBrakeTestResult overallResult = OverallBrakeTestResult.SUCCESSFUL;
		int[] axes = {0, 1, 2, 3, 4, 5, 6};
		
		for (int axis : axes)
		{
			// Axis 0 may also run in INIT_BRAKETEST, but every later axis needs RUNNING, read from
			// the cached field as last set by onEvent or getCurrentState. If the check fails, the
			// result becomes UNKNOWN and the loop stops, discarding the outcomes of axes already
			// tested.
			if (((axis == 0) && (CyclicMonitoringState.INIT_BRAKETEST.equals(_currentState))) ||
					CyclicMonitoringState.RUNNING.equals(_currentState))
			{
				BrakeState state = _helper.executeSingleBrakeTest(axis);
				// Each axis starts as ERROR and is raised to WARNING for BRAKE_WARNING, or to
				// SUCCESSFUL for any BrakeState declared at or after BRAKE_MAX_UNKNOWN.
				OverallBrakeTestResult tmpOverallResult = OverallBrakeTestResult.ERROR;
				if (BrakeState.BRAKE_WARNING.equals(state))
				{
					tmpOverallResult = OverallBrakeTestResult.WARNING;
				}
				else
				if (BrakeState.BRAKE_MAX_UNKNOWN.compareTo(state) <= 0)
				{
					tmpOverallResult = OverallBrakeTestResult.SUCCESSFUL;
				}
				
				// Keeps the lower of the two value codes, so the overall result can only fall:
				// once one axis yields a lower-coded result, later axes cannot raise it again.
				overallResult = OverallBrakeTestResult.fromInt(Math.min(overallResult.getValue(), tmpOverallResult.getValue()));
			}
			else
			{
				overallResult = OverallBrakeTestResult.UNKNOWN;
				break;
			}
		}
		
		// Disk space is checked again after the test, so a LOW_SPACE state reaches listeners;
		// evaluateResult and the returned outcome both see this refreshed state.
		checkAndTriggerWarningEventIfLowDiskSpace();
		
		evaluateResult(lbr, overallResult);
		
		return new BrakeTestOutcome(overallResult, getCurrentState(), _diskSpaceState);
	}

    private void evaluateResult(LBR lbr, OverallBrakeTestResult overallResult)
    {
        // Any result declared at or after WARNING counts as passed; the log calls every one of
        // them other than SUCCESSFUL a 'warning'.
        if (OverallBrakeTestResult.WARNING.compareTo(overallResult)<=0)
        {
            LOG.info("Overall brake test is in state " + ((OverallBrakeTestResult.SUCCESSFUL.equals(overallResult) ? "'successful'!" : "'warning'!")));
            
            if (_diskSpaceState.equals(BrakeTestDiskSpaceState.NOT_ENOUGH_SPACE))
            {
                LOG.error("Brake tests succeed, but there is not enough disk space for brake test logging at the end of the brake test.");
            }
            else
            {
                // If enough space is available after the Brake Test: check whether the robot returns to the initial position
                JointPosition initialPose = _mapInitialBrakeTestPose.containsKey(lbr) ? _mapInitialBrakeTestPose.get(lbr) : DEFAULT_INIT_BRAKETEST_POSE;
                // Checked to 1e-3, while the approach in moveToInitialPositionForBrakeTest accepts
                // 2e-2. The return move uses the lower bound of the allowed velocity range.
                if (!lbr.getCommandedJointPosition().isNearlyEqual(initialPose, 1e-3))
                {
                    LOG.warn("The position of the robot at the end of the brake test is not the initial position.");
                    lbr.move(new PTP(initialPose).setJointVelocityRel(BrakeTestMonitorHelper.MIN_REL_VELOCITY));
                }
            }
        }
    	else
    	{
    		LOG.error("Brake test failed for at least one axis.");
    	}
    }

    private BrakeTestOutcome verifyPreConditions(Robot robot)
    {

        // The checks run in this order and stop at the first failure: disk space (UNKNOWN),
        // monitor state (ERROR), mastering (exception), stop release (ERROR), approach move
        // (UNKNOWN). The stop release is therefore requested before any motion is commanded.
        if(!verifyDiskSpaceState())
        {
            return new BrakeTestOutcome(OverallBrakeTestResult.UNKNOWN, getCurrentState(), _diskSpaceState);
        }
        
        if(!verifyMonitorState())
        {
            return new BrakeTestOutcome(OverallBrakeTestResult.ERROR, getCurrentState(), _diskSpaceState);
        }
        
        // Unlike the other checks, an unmastered robot throws instead of returning an outcome.
        if (!robot.isMastered())
        {
            throw new CommandInvalidException("Robot is not mastered. The brake test execution cannot be started");
        }
        
        if (requestStopRelease()==0)
        {
            LOG.warn("The stop release request for brake test activation is neglected!");
            return new BrakeTestOutcome(OverallBrakeTestResult.ERROR, getCurrentState(), _diskSpaceState);
        }
        
        if (!moveToInitialPositionForBrakeTest(robot))
        {
            return new BrakeTestOutcome(OverallBrakeTestResult.UNKNOWN, getCurrentState(), _diskSpaceState);
        }

        return null;
    }

    private boolean verifyDiskSpaceState()
    {
        // Replaces _diskSpaceState with the controller's classification of the current free space;
        // only NOT_ENOUGH_SPACE blocks, and LOW_SPACE still passes.
        _diskSpaceState = checkFreeDiskSpace();

        if (BrakeTestDiskSpaceState.NOT_ENOUGH_SPACE.equals(_diskSpaceState))
        {
            LOG.warn("Disk space is not sufficient for brake test logging!");
            return false;
        }
        
        return true;
    }

    private boolean verifyMonitorState()
    {
        // Refreshes _currentState from the controller
        getCurrentState();
        // Only FATAL_ERROR blocks here; ERROR passes, and requestStopRelease then clears pending
        // motions.
        if (_currentState.equals(CyclicMonitoringState.FATAL_ERROR))
        {
            LOG.warn("Can not execute a brake test from the FATAL_ERROR state!");
            return false;
        }

        return true;
    }

    private boolean moveToInitialPositionForBrakeTest(Robot robot)
    {
        LOG.info("Moving into initial position.");
        double relVel = _mapInitialBrakeTestRelVel.containsKey(robot) ? _mapInitialBrakeTestRelVel.get(robot) : DEFAULT_INIT_REL_VEL;
        JointPosition initialPose = _mapInitialBrakeTestPose.containsKey(robot) ? _mapInitialBrakeTestPose.get(robot) : DEFAULT_INIT_BRAKETEST_POSE;
        // The overlay makes BrakeTestInitMotionOverlayMapper give this motion's SPR the
        // description "BrakeTestInitMotion", which MedBrakeTestHook exempts from cancellation in
        // ERROR state.
        IMotionContainer mc = robot.move(new PTP(initialPose).setJointVelocityRel(relVel).addMotionOverlay(new BrakeTestInitMotionOverlay()));
        // Fails when the motion did not finish, or when the commanded joints are not within 2e-2
        // of the pose per isNearlyEqual; with no settings, the target is all zeros at
        // MAX_REL_VELOCITY.
        if(!mc.isFinished() || !robot.getCommandedJointPosition().isNearlyEqual(initialPose, 2e-2))
        {
            LOG.error("Initial position of the brake test could not be reached");
            return false;
        }

        return true;
    }

    /**
     * This method sets the initial configuration for a braketest motion
     * @param joints the desired initial absolute joint position of the brake test
     * @param robot the robot which is commanded
     * @return true, if the initial brake test pose is allowed, false, otherwise.
     */
    public boolean setInitialPositionForBrakeTest(JointPosition joints, Robot robot)
    {
       
        if (robot == null)
        {
            LOG.error("The robot can not be null! ");
            return false;
        }
        
        // A null pose and an axis count mismatch share one error; for example, a 6-axis position
        // for a 7-joint robot is refused before the limit check.
        if (joints == null || joints.getAxisCount() != robot.getJointCount())
        {
            LOG.error("The axis count of the joint position must be equal to the robot joint count! ");
            return false;
        }

        // Nothing is stored on any failure, so the earlier pose, or the default, stays in effect.
        if (!_helper.checkInitialPositionForBrakeTest(joints, robot))
        {
            LOG.error("The commanded initial configuration is out of joint limits: " + joints.toString());
            return false;
        }
        _mapInitialBrakeTestPose.put(robot, joints);
        LOG.info("Initial pose for brake test is set to " + joints.toString());
        return true;
    }
    
    /**
     * This method sets the relative velocity for the braketest motion
     * @param relVel the desired relative velocity of the brake test motion
     * @param robot the robot which is commanded
     * @return true, if the relative velocity is allowed, false, otherwise
     */
    public boolean setRelativeVelocityForInitialBrakeTestMotion(double relVel, Robot robot)
    {

        if (robot == null)
        {
            LOG.error("The robot can not be null! ");
            return false;
        }

        // Both bounds are inclusive, so exactly MIN_REL_VELOCITY or MAX_REL_VELOCITY is accepted;
        // the value is compared as given, with no conversion for the '%' shown in the message.
        if (BrakeTestMonitorHelper.MIN_REL_VELOCITY > relVel || relVel > BrakeTestMonitorHelper.MAX_REL_VELOCITY)
        {
            LOG.error("The commanded axis-specific relative velocity " + relVel + " is out of range [" + BrakeTestMonitorHelper.MIN_REL_VELOCITY + "," + BrakeTestMonitorHelper.MAX_REL_VELOCITY + "]%!");
            return false;
        }
        // Replaces any earlier value for this robot; every later approach move of that robot uses
        // it, but the return move in evaluateResult does not.
        _mapInitialBrakeTestRelVel.put(robot,  relVel);
        LOG.info("The axis-specific relative velocity for the initial brake test motion is set to " + relVel);
        return true;
    }

    /**
     * @return returns 'true' if a postponement is possible and 'false' if not.
     */
    public boolean isPostponementPossible()
    {
        // Polls the controller, which also refreshes the _previousState and _postponementPossible
        // used below.
        CyclicMonitoringState state = getCurrentState();
        
        // FEEDBACK_REQUIRED counts only when it was not reached straight from SYSTEM_STARTED. For
        // example, FEEDBACK_REQUIRED with previous SYSTEM_STARTED returns false whatever
        // postponementsAllowed says, while RUNNING with postponementsAllowed = 2 returns true.
        if (!((state.equals(CyclicMonitoringState.FEEDBACK_REQUIRED) && !_previousState.equals(CyclicMonitoringState.SYSTEM_STARTED))
                || state.equals(CyclicMonitoringState.RUNNING) || state.equals(CyclicMonitoringState.OK)))
        {
            return false;
        } 

        return _postponementPossible;
    }
    
    /**
     * Checks whether the brake test can be executed or not.
     * 
     * @return returns false in case of FATAL_ERROR and otherwise true. 
     */
    public boolean isBrakeTestExecutable()
    {
        // Decided by the polled state alone, not by the failedBrakeTestsAllowed count that onEvent
        // tracks.
        return !CyclicMonitoringState.FATAL_ERROR.equals(getCurrentState());
    }
    
    /**
     * @return returns the current state of the brake test monitor.
     */
    public CyclicMonitoringState getCurrentState()
    {
    	// Each call is a synchronous round trip addressed with the application state SPR id, so it
    	// works before _sprID is known, which createSSR relies on.
    	long id = _controller.getApplicationStateSPR().getRuntime().getId();
    	
        SSR ssr = SSRFactory.createCompoundRequest(id, "CyclicBrakeTestMonitor", "CurrentState");
        
        Message response = _controller.sendSynchronousSSR(ssr);
        
        // Current, previous and postponement state are overwritten from the reply without
        // onEvent's change check, so afterwards _previousState is the controller's value.
        _currentState = CyclicMonitoringState.fromInt(response.getParamInt("CurrentState"));
        _previousState = CyclicMonitoringState.fromInt(response.getParamInt("PreviousState"));
        _postponementPossible =  getNumAllowedPostponements(response) > 0;

        // An SPR-ID in the reply replaces any id already known.
        ISerializableType param = response.getParam("SPR-ID");
        if (param != null)
        {
            String sprId = (String) param.getValue();
            BrakeTestMonitor._sprID = SPRUtilities.sprIdFromString(sprId);
        }
        
        return _currentState;
    }
    
    /**
     * @return Time until brake tests are overdue.
     */
    public int getTimeTillBraketestOverdue()
    {  
        SSR ssr = createSSR("TimeTillBraketestOverdue");
		
        Message response = _controller.sendSynchronousSSR(ssr);
		return response.getParamInt("TimeTillBraketestOverdue");
    }
    
    /**
     * Adds a {@link IBrakeTestMonitorListener} for brake test events.
     * 
     * @param listener 
     */
    public void addMonitoringListener(IBrakeTestMonitorListener listener)
    {
    	if (listener == null)
    	{
    		throw new IllegalArgumentException("Listener must not be null!");
    	}
        _listeners.add(listener);
    }
    
    /**
     * Removes a {@link IBrakeTestMonitorListener} for brake test events.
     * 
     * @param listener 
     */
    public void removeMonitoringListener(IBrakeTestMonitorListener listener)
    {
    	if (listener == null)
    	{
    		throw new IllegalArgumentException("Listener must not be null!");
    	}
        _listeners.remove(listener);
    }
    
    private void fireMonitoringStateChangedEvent(BrakeTestMonitorEvent event)
    {
        // Listeners run one after another on the calling thread; an exception from one stops the
        // remaining ones from being notified.
        for (IBrakeTestMonitorListener listener : _listeners)
        {
            listener.onMonitoringStateChanged(event);
        }
    }
    
    private int getNumAllowedPostponements(Message message)
    {
        return message.getParamInt("postponementsAllowed");
    }
    
    private int getNumExecutableBrakeTests(Message message)
    {
        // A count of allowed failed brake tests above 0 is what marks a brake test as possible in
        // onEvent.
        return message.getParamInt("failedBrakeTestsAllowed");
    }
    
    private SSR createSSR(String requestType)
    {
        // Resolves the SPR id lazily on first use by polling the state, which fills _sprID from
        // the reply.
        if (BrakeTestMonitor._sprID == -1)
        {
            getCurrentState();
        }
        return SSRFactory.createCompoundRequest(BrakeTestMonitor._sprID, "CyclicBrakeTestMonitor", requestType);
    }

    /**
     * Reports the currently free disk space to the controller.
     * @return the resulting disk space state
     */
    public BrakeTestDiskSpaceState checkFreeDiskSpace()
    {
        // The free space in MB is sent as a decimal string, and the controller returns the
        // classification; for example, a reply of 3 yields NOT_ENOUGH_SPACE, and an id outside 0
        // to 3 throws.
        long freeDiskSpaceMB = BrakeTestMonitorHelper.getFreeDiskSpaceMB();
        SSR ssr = createSSR("checkFreeDiskSpace");
        
        SerializableString strParam = new SerializableString(Long.toString(freeDiskSpaceMB));
        strParam.setParameterName("FreeDiskSpace");
        ssr.addParam(strParam);
        
        Message response = _controller.sendSynchronousSSR(ssr);
        return BrakeTestDiskSpaceState.fromInt(response.getParamInt("DiskSpaceState"));
    }

    /**
     * @return Whether the disc space state reached level NOT_ENOUGH_SPACE.
     *
     */
    public boolean isDiskFull()
    {
        // Also replaces the cached _diskSpaceState that later events and outcomes report.
        _diskSpaceState = checkFreeDiskSpace();
        return BrakeTestDiskSpaceState.NOT_ENOUGH_SPACE.equals(_diskSpaceState); 
    }
    
    private void checkAndTriggerWarningEventIfLowDiskSpace()
    {
        _diskSpaceState = checkFreeDiskSpace();
        
        // Only LOW_SPACE fires an event here; the state is polled first so the event carries the
        // current monitor state, while _brakeTestPossible keeps its value from the last pushed
        // message.
        if (BrakeTestDiskSpaceState.LOW_SPACE.equals(_diskSpaceState))
        {
            getCurrentState();
            BrakeTestMonitorEvent event = new BrakeTestMonitorEvent(_currentState, _postponementPossible, _brakeTestPossible, _diskSpaceState);
            fireMonitoringStateChangedEvent(event);
            LOG.warn("The disk space state is LOW! Please free disk space!");
        }
        
    }
    
    @Override
    public void beforeExecutionFinallyPausedCallback()
    {
    }

    /**
     * In case of a pause during the running brake test the brake test module must be ended.
     * Therefore SPRs are canceled, to stop the full brake test.
     */
    @Override
    public void beforeExecutionFinallyResumedCallback()
    {
        CyclicMonitoringState state = getCurrentState();
        // Resuming in ERROR or FATAL_ERROR cancels every SPR so an interrupted brake test is not
        // continued; in every other state the resume goes ahead untouched.
        if (state.equals(CyclicMonitoringState.ERROR) || state.equals(CyclicMonitoringState.FATAL_ERROR))
        {
            _controller.getExecutionService().cancelAll();
            LOG.info("All SPRs are canceled due to a pause during brake test execution.");
        }
    }
    
}
