package com.quatelor.med.jogging.internal;

import com.quatelor.common.ThreadUtil;
import com.quatelor.med.jogging.JoggingStopCondition;
import com.quatelor.roboticsAPI.commandModel.IRuntimeDataProvider;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SPRRuntime;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseExecutionService;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.ISPRStateListener;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.geometricModel.ObjectFrame;
import com.quatelor.roboticsAPI.motionModel.IMotion;
import com.quatelor.roboticsAPI.motionModel.IMotionContainer;
import com.quatelor.roboticsAPI.motionModel.JoggingRuntimeData;
import com.quatelor.roboticsAPI.motionModel.MotionContainerAdapter;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides a template how to implement a jogging.
 * <br><br>
 * The jogging motions together with the corresponding SPR will only be initialized, when starting a jogging.
 * The class handles the starting, updating and stopping of the jogging motions.
 */
public abstract class AbstractJogging
{
    /** Logging */
	private static final Logger LOG = LoggerFactory.getLogger(AbstractJogging.class);
    /**
     * Non-null exactly while a jogging is considered active. It is cleared only through
     * resetJoggingContainer, which cleanupStates calls.
     */
    private IMotionContainer _joggingContainer;
    /** Data to execute jogging motion */
    private JoggingRuntimeData _runtimeData; 
    
    /** Controller */
    private Robot _robot;
    /**
     * The constructor casts to this type, so a robot whose controller uses another execution
     * service fails with ClassCastException.
     */
    private SunriseExecutionService _sunriseExecutionService;
  
    /** Timeout for the SPR state changes in ms */
    private static final int TIMEOUT_MS = 1000;
    
    /** Timeout for movement */
    private static final long ACTIVE_TIMEOUT = 5000; 
    /**
     * A timeout of -1 is used for non-positive requests. A null request restores 5000.
     */
    private long _activeJoggingTimeout = ACTIVE_TIMEOUT;
    
    /** Additional condition for stopping */
    private static final boolean STATUS_NOMOTION_STOPCONDITION = true;
    private boolean _activateNoMotionStopCondition = STATUS_NOMOTION_STOPCONDITION;
    
    /** Current used for moving the coordinate frames of the undelying robot */
    private ObjectFrame _tcp;
    
    /** SPR StateListener */
    private SprStateListener _sprStateListener = null;
    
    /** Override of the direct strategy. */
    protected static double _override = 1.;
    
    /** Last stop condition for the strategy motion */
    private JoggingStopCondition _lastFiredStopCondition = JoggingStopCondition.NONE;
	
	
	
	/**
     * Returns the runtime data of the jogging.
     * 
     * @return The data to execute a jogging motion.
     */
    protected synchronized JoggingRuntimeData getRuntimeData()
    {
        return _runtimeData;
    }

    /**
     * Creates the jogging for the given robot.
     * 
     * @param robot
     *            the robot
     */
    protected AbstractJogging(Robot robot)
    {
        _robot = robot;
        _sunriseExecutionService = (SunriseExecutionService)_robot.getController().getExecutionService();
    }

    /**
     * Drops the reference to the jogging container, so a new motion can be started.
     */
    protected synchronized void resetJoggingContainer()
    {
    	_joggingContainer = null;
    }
    
    /**
     * Starting the motion asynchronously with a container, if the robot executes no other motion command.
     * A pause listener is registered, which stops the jogging motion when the execution is paused.
     * 
     * @param motion
     *            the provided motion (cartesian or joint jogging) for the corresponding strategy
     *            
     * @return
     *            <code>true</code> if the motion started successfully, 
     *            <code>false</code> otherwise
     */
    protected final synchronized boolean startMotionAsync(IMotion motion)
    {
    	// Short delay before checking for active motions
    	ThreadUtil.milliSleep(100);
    	
        // Refuses to start while the robot runs another motion command or more than one container
        // is active.
        if (!_robot.hasActiveMotionCommand() 
                && _sunriseExecutionService.getActiveContainerCount() <= 1)
            
        {
            try
            {
                // Registered only when the start goes ahead. A registration failure is only logged,
                // and the start continues.
                _sunriseExecutionService.addPauseListener(_pauseListener);
                LOG.info("Added pause listener to jogging from application SPR!");
            }
        	catch (IllegalArgumentException e)
        	{
            	LOG.info("No pause listener added to jogging from application SPR! {}", e);
            }
            // The motion must implement IRuntimeDataProvider, otherwise this cast throws
            // ClassCastException.
            IRuntimeDataProvider<? extends JoggingRuntimeData> runtimeDataProvider = (IRuntimeDataProvider<? extends JoggingRuntimeData>) motion;
            
            // The runtime data is configured before moveAsync, so the timeout and stop condition
            // are in place when the controller starts the motion.
            _runtimeData = runtimeDataProvider.createRuntimeData();
            _runtimeData.setJoggingIsFromApplication(true);
            _runtimeData.setTimeoutJogging(_activeJoggingTimeout);
            _runtimeData.setNoMotionStopCondition(_activateNoMotionStopCondition);
            
            // Assigning the container marks the jogging active. The motion runs on the TCP current
            // at this moment.
            _joggingContainer = getCurrentTcp().moveAsync(motion, new ContainerStateListener());
            
            // Waits up to 1000 ms. The container is already set when this throws.
            if (!_runtimeData.getJoggingSPR().getRuntime().waitForActive(TIMEOUT_MS, TimeUnit.MILLISECONDS)) 
            {
                throw new IllegalStateException("Start jogging command: SPR did not reach Active state within " + TIMEOUT_MS
                        + " ms timeout. SPR is in state " + _runtimeData.getJoggingSPR().getRuntime().getState().toString());
            }
            return true;
        }
        else
        {
            LOG.warn("Start Jogging command failed. The robot is already executing a motion command.");
            return false;
        }
    }

    /**
     * Provides whether a jogging motion is active or not. If a jogging container exists it will be returned <code>true</code>, 
     * otherwise <code>false</code>.
     * 
     * @return
     * 			  <code>true</code> if a jogging motion is active, 
     *            <code>false</code> otherwise
     */
    public final synchronized boolean isJoggingActive()
    {
        // Only the container is checked, not the SPR state, so a finished SPR counts as active
        // until cleanupStates runs.
        if(_joggingContainer != null)
        {
            return true;
        }
        else return false;
    }

    /**
     * Requests to stop the current running Jogging motion on the controller.
     */
    protected final synchronized void cancelMotion()
    {
        if (isJoggingActive())
        {
            // _runtimeData is always set when the container is, so this cannot see null after the
            // check.
            _runtimeData.stop();
        }
    }

    /**
     * Cleanup states.
     */
    protected abstract void cleanupStates();
    /**
     * Reset active jogging timeout back to the default value.
     */
    protected void resetActiveJoggingTimeout()
    {
        _activeJoggingTimeout = ACTIVE_TIMEOUT;
    }

    /**
     * Update the runtime data.
     */
    protected abstract void updateParameters();

    /**
     * Start compound request for update of the runtime data.
     */
    protected final synchronized void trySendOverrideUpdate()
    {
        if (!isJoggingActive())
        {
            return;
        }
        
        // The parameters are refreshed first, so whatever is sent carries the latest velocities.
        updateParameters();
        SPRState state = _runtimeData.getJoggingSPR().getRuntime().getState();
        // Velocities are only sent in Active. Any other state, or a failed send, cancels the
        // motion instead.
        if (state == SPRState.Active)
        {
            try
            {
                this._runtimeData.sendSetVelocitiesRequest();
            }
            catch (Exception ex)
            {
                LOG.error("The compound request setVelocity failed", ex);
                cancelMotion();
            }
        }
        else
        {
            cancelMotion();
        }
    }

    private synchronized void handleOnStateChanged(SPRState newState)
    {
        if (newState == SPRState.Active)
        {
            // The motion starts from the initial velocity data, so the requested velocities reach
            // the controller only through this update.
            trySendOverrideUpdate();
        }
        // Maintaining or a later state means the motion is over. Cleanup drops the container so a
        // new jogging can start.
        if (newState.isEqualOrAfter(SPRState.Maintaining))
        {
            cleanupStates();
        }
    }

    /**
     * This method will stop the current jogging motion on the controller inclusive an additional timeout. After returning a motion on the controller was canceled
     * and the states of the strategy are cleaned up.
     * 
     * 
     * @return
     *            <code>true</code> if this strategy could be stopped, 
     *            <code>false</code> otherwise
     */
    protected boolean stopJoggingWithTimeout()
    {
        // Removed first, so a pause during stopping does not trigger a second stop through the
        // listener.
        _sunriseExecutionService.removePauseListener(_pauseListener);
        LOG.info("Removed pause listener from jogging from application SPR during stopping!");
        
        //Execute cancel motion, it can happen, that motion finished asynchronously in this time
        try
        {
        	// Stopping can race with the motion finishing on its own. If the SPR has already
        	// finished, this is treated as a stop that did not need to happen and returns false.
        	cancelMotion();
        }
        catch (IllegalStateException exc)
        {
        	LOG.error("The stop jogging command failed", exc);
        	//Could be in a state where the SPR was already finished
        	if(_runtimeData.getJoggingSPR().getRuntime().getState().isFinished())
        	{
        		cleanupStates();
        		return false;
        	}
        	else
        	{
            	//Serious error: SPR is still running but could not be stopped
        		throw new IllegalStateException("Could not cancel motin even though SPR is still running."+exc.getMessage());
        	}
        }
        
        // Waits up to 1000 ms for the SPR to leave Active before the states are cleaned up.
        if (!_runtimeData.getJoggingSPR().getRuntime().waitForMaintaining(TIMEOUT_MS, TimeUnit.MILLISECONDS))
        {
            throw new IllegalStateException("Stop jogging command: SPR did not reach Maintaining state within " + TIMEOUT_MS 
                    + " ms timeout. SPR is in state " + _runtimeData.getJoggingSPR().getRuntime().getState().toString());
        }
        
        cleanupStates();
        ThreadUtil.milliSleep(200); 
        return true;
    }
	
    private synchronized void handleMotionStarted()
    {
        SPR joggingSpr = _runtimeData.getJoggingSPR();
		SPRRuntime runtime = joggingSpr.getRuntime();
        SPRState state = runtime.getState();
        // If the SPR is already Active when motionStarted fires, the listener added below would
        // miss that transition, so the velocities are sent here directly.
        if (state.isEqualOrAfter(SPRState.Active))
        {
            trySendOverrideUpdate();
        }
        
        // A new listener is added for each motion. The SPR check in the listener ignores events
        // from earlier motions' SPRs.
        _sprStateListener = new SprStateListener();
        runtime.addStateListener(this._sprStateListener);
    }

    /**
     * Listener for the SPR state to stop motion on the controller.
     */
    private final class SprStateListener implements ISPRStateListener
    {
        @Override
        public void onSPRStateChanged(SPR spr, SPRState newState)
        {
            // Compared by identity with the SPR of the current runtime data.
            if (spr == _runtimeData.getJoggingSPR())
            {
                synchronized (AbstractJogging.this)
                {
                    handleOnStateChanged(newState);
                }
            }
        }
    }

    /**
     * Listener which handles the start of the jogging motion.
     */
    private final class ContainerStateListener extends MotionContainerAdapter
    {
        @Override
        public void motionStarted(IMotion motion)
        {
            synchronized (AbstractJogging.this)
            {
            	handleMotionStarted();
            }
        }
    }
    
    /**
     * Provide the current robot.
     * @return
     *            robot instance
     */
    protected Robot getRobot()
    {
        return _robot;
    }
    
    /**
     * Check whether the velocity value is in valid boundaries.
     * @param velocity
     *            value of velocity
     */
    protected void checkVelocity(double velocity)
    {
        // Accepts values from -1.0 to 1.0 inclusive. For example, -1.0 and 1.0 pass, and 1.01
        // throws.
        if (1.0 < Math.abs(velocity))
        {
            throw new IllegalArgumentException("The velocity must be between -1.0 and 1.0!");
        }
    }
    
    /**
     * Sets the currently active TCP to move the coordinates along. If another TCP (than the default one or the last one) shall be used the 
     * corresponding TCP must be set before the jogging motion. Otherwise the flange is used as the corresponding TCP.
     * 
     * @param tcp
     *            the intended tcp for the Cartesian jogging
     */
    protected void setTcp(ObjectFrame tcp)
    {
    	_tcp = tcp;
    }
    
    /**
     * Returns the current tool frame (the flange or the one set with {@link #setTcp(ObjectFrame)}).
     * 
     * @return
     *           the tcp which is set for the Cartesian jogging
     */
    protected ObjectFrame getCurrentTcp()
    {
        
        // Without a TCP set, the flange is used.
        if(_tcp == null)
        {
            return _robot.getFlange();
        }
        else
        {
            return _tcp;
        }
    }
    
    /** Set a Timeout for the jogging motions. If called with <code>null</code> the default timeout is used,
     * a negative or 0 value sets the timeout to -1.
     * */
    public void setTimeoutJogging(Long timeout)
    {
        if(timeout != null)
        {
            // For example, 0 or -300 becomes -1, 2000 stays 2000, and null restores 5000.
            if(timeout <= 0)
            {
                _activeJoggingTimeout = -1;
            }
            else
            {
                _activeJoggingTimeout = timeout;
            }
        }
        else
        {
            this.resetActiveJoggingTimeout();
        }
    }
    
    /** For setting this, the joint axes of the jogging motion will be checked, whether they are moving.
     * It will be a stopping for the corresponding jogging motion, if no joint moves.
     * 
     * @param enable
     * 			  <code>true</code> if this condition shall be evaluated
     */
    public void setStatusNoMotionStopCondition(boolean enable)
    {
    	_activateNoMotionStopCondition = enable;
    }
    
    /** Resets the stop condition of no motion active to the default value.
     * 
     */
    protected void resetNoMotionStopCondition()
    {
    	_activateNoMotionStopCondition = STATUS_NOMOTION_STOPCONDITION;
    }
    
    /** Updates the currently fired stop condition of the jogging motion. */
    protected void updateFiredStopCondition()
    {
        // Before the first start there is no runtime data, and the last value (initially NONE) is
        // kept.
        if(_runtimeData != null)
        {
            this._runtimeData.getJoggingSPR().getRuntime().update();
            // The controller value is used as an index into values(). A value outside 0 to 4
            // throws ArrayIndexOutOfBoundsException.
            _lastFiredStopCondition = JoggingStopCondition.values()[_runtimeData.getFiredStopCondition().getValue().intValue()];
        }
    }
    
    /** Provides the last fired stop condition after the jogging motion was stopped.
     * 
     * @return
     * 			   the last fired stop condition
     */
    public JoggingStopCondition getLastFiredStopCondition()
    {
        //Update in case there are still signals coming in
        this.updateFiredStopCondition();
        
        // result
        return _lastFiredStopCondition;
    }
    
    
    /**
     * Listener which will stop the jogging from application motion when the execution is paused
     */
    private SunriseExecutionService.IPauseListener _pauseListener = new SunriseExecutionService.IPauseListener()
    {
        @Override
        public void beforeExecutionFinallyPausedCallback()
        {
            // A paused jogging is stopped and not resumed. The resume callback below does nothing.
            stopJoggingWithTimeout();
            LOG.info("Jogging from application motion has been paused, resuming this motion is deactivated!");
            
            _sunriseExecutionService.removePauseListener(_pauseListener);
            LOG.info("Removed pause listener from jogging from application SPR after resuming has been deactivated!");
        }

		@Override
		public void beforeExecutionFinallyResumedCallback()
		{

		}
    };

}
