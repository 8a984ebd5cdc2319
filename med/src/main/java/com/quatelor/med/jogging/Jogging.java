package com.quatelor.med.jogging;

import com.quatelor.jogging.provider.api.motions.JoggingType;
import com.quatelor.med.jogging.internal.CartesianJogging;
import com.quatelor.med.jogging.internal.JointJogging;
import com.quatelor.roboticsAPI.deviceModel.CartesianCoordinates;
import com.quatelor.roboticsAPI.deviceModel.JointEnum;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.geometricModel.ObjectFrame;
import com.quatelor.roboticsAPI.motionModel.CartesianJoggingMode;

import java.util.Set;

/** Provides the jogging of the robot in Cartesian space and in configuration space. It has the same functionality as the {@link JointJogging} and 
 * the {@link CartesianJogging}. It depends on the called method of this class, whether the Jogging is done in Cartesian or in configuration space.
 * If different motions shall be performed with jogging it is necessary to stop every started jogging motion on the controller, so the next jogging motion
 * can be started without any error.
 * <br><br>
 * Intended velocities have to be set using the update functions to change the speed. 
 */
public class Jogging
{
    // the instances of the strategies
    private JointJogging _jointJogging;
    private CartesianJogging _cartesianJogging;
    
    /**
     * Set only when a start or update succeeds and never cleared, so it names the strategy used
     * last, even after that motion has stopped.
     */
    private JoggingType _currentJoggingType;
    
    private Robot _robot;
    
    /**
     * Creates an instance of {@link Jogging}.
     * 
     * @param robot
     *            the robot
     */
    public Jogging(Robot robot)
    {
        
        // Checked before the strategies are built, since both take the robot in their
        // constructors.
        if (robot == null)
        {
            throw new IllegalArgumentException("The robot must not be NULL!");
        }
        
        _robot = robot;
        _jointJogging = new JointJogging(_robot);
        _cartesianJogging = new CartesianJogging(_robot);
    }
    
    /** Start a joint jogging motion with a dedicated time and opens the motion on the controller. After the motion is starting the motion is finished by 
     * a timeout, but also the stopping command of the user have to be called. After the motion on the controller is started this motion method has to be stopped by the user. 
     * <br><br>
     * It will not be possible to start another jogging motion, without stopping this jogging motion on the controller.
     *
     * @param axes
     * 			   Set of axes that shall be jogged
     * @param velocity
     * 			   intended velocities of the joints. Write this in percentage of the maximum possible range.
     * 
     * @param joggingTimeInMilliseconds
     *            the jogging time in milliseconds
     *            
     * @return
     *            <code>true</code> if the jogging motion started successfully, 
     *            <code>false</code> otherwise
     */
    public boolean startJointJogging(Set<JointEnum> axes, double velocity, long joggingTimeInMilliseconds)
    {
        // Passing true makes a start return false when joint jogging is already running, instead
        // of updating it.
        return this.internalStartAndUpdateJointJogging(axes, velocity, true, joggingTimeInMilliseconds);
    }

    /** Start a joint jogging motion with the default timeout and opens the motion on the controller. After the motion is starting the motion is finished by 
     * a timeout, but also the stopping command of the user have to be called. After the motion on the controller is started this motion method has to be stopped by the user. 
     * <br><br>
     * It will not be possible to start another jogging motion, without stopping this jogging motion on the controller.
     * 
     * @see JointJogging#startJointJogging(Set, double) 
     *
     * @param axes
     * 			   Set of axes that shall be jogged
     * @param velocity
     * 			   intended velocities of the joints. Write this in percentage of the maximum possible range.
     *            
     * @return
     *            <code>true</code> if the jogging motion started successfully, 
     *            <code>false</code> otherwise
     */
    public boolean startJointJogging(Set<JointEnum> axes, double velocity)
    {
        // A null timeout resets the strategy to its default of 5000 ms, so a previous custom
        // timeout does not carry over.
        return this.internalStartAndUpdateJointJogging(axes, velocity, true, null);
    }
    
    /**
     * Updates the desired joint velocities. If the jogging was not started before, nothing is done and <code>false</code> is returned.
     * 
     * @param axes
     * 			   Set of axes that should start to move
     * 
     * @param velocity
     * 			   desired velocities of the joints. Write this in percentage of the maximum possible range [-1...1].
     * 
     * @return
     *            <code>true</code> if the operation was successful, 
     *            <code>false</code> otherwise
     */
    public boolean updateJointJogging(Set<JointEnum> axes, double velocity)
    {
        // Passing false makes an update return false when no joint jogging is running, so an
        // update never opens a new motion.
        return this.internalStartAndUpdateJointJogging(axes, velocity, false, null);
    }
    
    /** Start a Cartesian jogging motion with a dedicated time and opens the motion on the controller. After the motion is starting the motion is finished by 
     * a timeout, but also the stopping command of the user have to be called. After the motion on the controller is started this motion method has to be stopped by the user. 
     * <br><br>
     * It will not be possible to start another jogging motion, without stopping this jogging motion on the controller. It is possible
     * to define the corresponding base and tool.
     * 
     * <br><b>Note:</b><br>
     * The frame of the tool will remain constant at the default TCP or one set with {@link Jogging#setTcp(ObjectFrame)} after one cartesian jogging movement
     * was initiated until it is finished by stopping all directions. The frame of the base will remain constant at the default base or one set with 
     * {@link Jogging#setBase(ObjectFrame)} after one cartesian jogging movement was initiated until it is finished by
     * stopping all cartesian directions.
     * 
     * @see CartesianJogging#startCartesianJogging(Set, double, CartesianJoggingMode) 
     *
     * @param coordinates
     *            directions of the jogging motion, given as a Set 
     *            
     * @param velocity
     *            the desired velocity for all directions. Write this in percentage of the maximum possible range.
     *            
     * @param cartJoggingMode
     *            the {@link CartesianJoggingMode} must be defined
     * 
     * @param joggingTimeInMilliseconds
     *            the jogging time in milliseconds
     *            
     * @return
     *            <code>true</code> if the jogging motion started successfully, 
     *            <code>false</code> otherwise
     */
    public boolean startCartesianJogging(Set<CartesianCoordinates> coordinates, double velocity, 
            CartesianJoggingMode cartJoggingMode, long joggingTimeInMilliseconds)
    {
        // A start returns false when Cartesian jogging is already running. It throws when joint
        // jogging is running.
        return this.internalStartAndUpdateCartesianJogging(coordinates, velocity, cartJoggingMode, true, joggingTimeInMilliseconds);
    }
    
    /** Start a Cartesian jogging motion with the default timeout and opens the motion on the controller. After the motion is starting the motion is finished by 
     * a timeout, but also the stopping command of the user have to be called. After the motion on the controller is started this motion method has to be stopped by the user. 
     * <br><br>
     * It will not be possible to start another jogging motion, without stopping this jogging motion on the controller. It is possible
     * to define the corresponding base and tool.
     * 
     * <br><b>Note:</b><br>
     * The frame of the tool will remain constant at the default TCP or one set with {@link Jogging#setTcp(ObjectFrame)} after one cartesian jogging movement
     * was initiated until it is finished by stopping all directions. The frame of the base will remain constant at the default base or one set with 
     * {@link Jogging#setBase(ObjectFrame)} after one cartesian jogging movement was initiated until it is finished by
     * stopping all cartesian directions.
     * 
     * @see CartesianJogging#startCartesianJogging(Set, double, CartesianJoggingMode) 
     *
     * @param coordinates
     *            directions of the jogging motion, given as a Set 
     *            
     * @param velocity
     *            the desired velocity for all directions. Write this in percentage of the maximum possible range.
     *            
     * @param cartJoggingMode
     *            the {@link CartesianJoggingMode} must be defined
     *            
     * @return
     *            <code>true</code> if the jogging motion started successfully, 
     *            <code>false</code> otherwise
     */
    public boolean startCartesianJogging(Set<CartesianCoordinates> coordinates, double velocity, 
            CartesianJoggingMode cartJoggingMode)
    {
        // A null timeout resets the strategy to its default of 5000 ms.
        return this.internalStartAndUpdateCartesianJogging(coordinates, velocity, cartJoggingMode, true, null);
    }
    
    /**
     * Updates the desired Cartesian velocities. If the jogging was not started before, nothing is done and <code>false</code> is returned.
     * 
     * @param coordinates
     *            directions of the jogging motion, given as a Set 
     *            
     * @param velocity
     *            the desired velocity for all directions. Write this in percentage of the maximum possible range.
     *            
     * @return
     *            <code>true</code> if the operation was successful, 
     *            <code>false</code> otherwise
     */
    public boolean updateCartesianJogging(Set<CartesianCoordinates> coordinates, double velocity)
    {
        // The mode is null here. This is harmless because an update only passes when jogging is
        // active, and CartesianJogging uses the mode only when it builds a new motion.
        return this.internalStartAndUpdateCartesianJogging(coordinates, velocity, null, false, null);
    }
    
    /**
     * Stops the given axes. If all axes are stopped the jogging motion will be stopped. 
     * Otherwise nothing happens.
     * If this strategy is not active no stopping will be executed.
     * <br><br>
     * After the motion on the controller was stopped, another jogging motion can be started.
     * 
     * @see JointJogging#stopJointJogging(Set)
     * 
     * @param axes
     *            the axes whose joints should be stopped
     *            
     * @return
     *            <code>true</code> if the jogging motion was stopped successfully, 
     *            <code>false</code> otherwise
     */
    public boolean stopJointJogging(Set<JointEnum> axes)
    {
        // Returns false rather than throwing when nothing is running, so repeated stop calls can
        // be made without error.
        if (_jointJogging.isJoggingActive())
        {
            return _jointJogging.stopJointJogging(axes);
        }
        else
        {
            return false;
        }
    }

    /**
     * Stops the given directions. If all directions are stopped the jogging motion will be stopped as well.<br>
     * If this strategy is not active no stopping will be executed.
     * <br><br>
     * After the motion on the controller was stopped, another jogging motion can be started.
     * 
     * @see CartesianJogging#stopCartesianJogging(Set)
     * 
     * @param coordinates
     *            the directions that should be stopped
     *            
     * @return
     *            <code>true</code> if the jogging motion was stopped successfully, 
     *            <code>false</code> otherwise
     */
    public boolean stopCartesianJogging(Set<CartesianCoordinates> coordinates)
    {
        // Same rule as for joints: stopping an inactive Cartesian jogging returns false and
        // changes nothing.
        if (_cartesianJogging.isJoggingActive())
        {
            return _cartesianJogging.stopCartesianJogging(coordinates);
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Returns whether one of the strategies is active.
     * 
     * @return
     *            <code>true</code> if a jogging motion is active 
     *            <code>false</code> otherwise
     */
    public boolean isJoggingActive()
    {
        // True while either strategy holds a jogging container. A finished SPR counts as inactive
        // only after its cleanup has run.
        if(_jointJogging.isJoggingActive() || _cartesianJogging.isJoggingActive())
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * Sets the currently active TCP for the strategy in cartesian space.
     * @param tcp
     *            the intended tcp
     */
    public void setTcp(ObjectFrame tcp)
    {
        // The TCP is fixed when the motion is created with moveAsync, so a change while the motion
        // runs is rejected instead of being silently ignored.
        if (_cartesianJogging.isJoggingActive())
        {
            throw new IllegalStateException("A Cartesian Jogging motion is still active.");
        }
        
    	_cartesianJogging.setCurrentTcp(tcp);
    }
    
    /**
     * Sets the current Base for the strategy in cartesian space     
     * @param base
     *            the intended base
     */
    public void setBase(ObjectFrame base)
    {
        // The base transformation is built into the motion when it is created, so a change is only
        // accepted between motions.
        if (_cartesianJogging.isJoggingActive())
        {
            throw new IllegalStateException("A Cartesian Jogging motion is still active.");
        }
    	
        _cartesianJogging.setCurrentBase(base);
    }
    
    /**
     * Sets the additional stop conditions at axis limit/ singularity for the strategies.
     * This can be configured separately, if axis limit should be active in joint jogging and
     * if stopping in singularity should be active in cartesian jogging
     * 
     * @param activeForJointJogging
     *            should the axis limit stop condition be active in joint jogging
     * @param activeForCartesianJogging
     *            should the singularity stop condition be active in cartesian jogging
     */
    public void stopJoggingAtAxisLimitOrSingularity(boolean activeForJointJogging, boolean activeForCartesianJogging)
    {
        // Rejected while either strategy is active, because the flag is copied into the runtime
        // data only when a new motion is created.
        if (_jointJogging.isJoggingActive() || _cartesianJogging.isJoggingActive())
        {
            throw new IllegalStateException("A joint jogging motion is already active.");
        }
        
        _jointJogging.setStatusNoMotionStopCondition(activeForJointJogging);
        // CartesianJogging resets this flag to its default (true) in cleanupStates, so the
        // Cartesian setting only lasts until the next Cartesian motion ends.
        _cartesianJogging.setStatusNoMotionStopCondition(activeForCartesianJogging);
    }
    
    /**
     * Provides the last fired stop condition of the used strategy
     * 
     * @see JointJogging#getLastFiredStopCondition()
     * 
     * @return
     *            the stop condition of the strategy, which caused the jogging to stop
     */
    public JoggingStopCondition getFiredStopCondition()
    {
        // Dispatches on the strategy that last started successfully. A start that failed does not
        // change which strategy is asked.
        if (_currentJoggingType != null)
        {
            if (_currentJoggingType.equals(JoggingType.Axis))
            {
                return _jointJogging.getLastFiredStopCondition();
            }
            else
            {
                if (_currentJoggingType.equals(JoggingType.Cartesian))
                {
                    return _cartesianJogging.getLastFiredStopCondition();
                }
            }
        }
        
        // error: JOGGING NEVER STARTED
        return JoggingStopCondition.JOGGING_NEVER_STARTED;
    }

    
    /**
     * A start passes true: reject when already active. An update passes false: reject when not
     * active. If the other strategy is active, this throws instead of returning false.
     */
    private boolean internalStartAndUpdateJointJogging(Set<JointEnum> axes, double velocity, 
            boolean conditionOnActivationJointJogging, Long timeout)
    {
        if (_cartesianJogging.isJoggingActive())
        {
            throw new IllegalStateException("A Cartesian jogging motion is still active!");
        }
        else if (_jointJogging.isJoggingActive() == conditionOnActivationJointJogging)
        {
            return false;
        }
        else
        {
            // The timeout is stored before the call and only takes effect when the call creates a
            // new motion. An update on a running motion keeps the motion's original timeout.
            _jointJogging.setTimeoutJogging(timeout);
            boolean retStart = _jointJogging.startJointJogging(axes, velocity);
            
            if(retStart)
            {
                // Recorded only on success, so getFiredStopCondition keeps reporting the earlier
                // strategy after a refused start.
                _currentJoggingType = JoggingType.Axis;
            }
            
            return retStart;
        }
    }
    
    /**
     * Same rules as the joint variant, with the roles of the two strategies swapped.
     */
    private boolean internalStartAndUpdateCartesianJogging(Set<CartesianCoordinates> coordinates, double velocity, 
            CartesianJoggingMode cartJoggingMode, boolean conditionOnActivationCartesianJogging, Long timeout)
    {
        if (_jointJogging.isJoggingActive())
        {
            throw new IllegalStateException("A joint jogging motion is still active!");
        }
        else if (_cartesianJogging.isJoggingActive() == conditionOnActivationCartesianJogging)
        {
            return false;
        }
        else
        {
            // Stored before the call, and only used when a new Cartesian motion is created.
            _cartesianJogging.setTimeoutJogging(timeout);
            boolean retStart = _cartesianJogging.startCartesianJogging(coordinates, velocity, cartJoggingMode);
            
            if(retStart)
            {
                _currentJoggingType = JoggingType.Cartesian;
            }
            
            return retStart;
        }
    }
}
