package com.quatelor.med.jogging.internal;

import com.quatelor.jogging.provider.api.common.CartesianJoggingData;
import com.quatelor.jogging.provider.api.common.CartesianVelocityData;
import com.quatelor.jogging.provider.api.motions.CartesianJoggingMotion;
import com.quatelor.roboticsAPI.deviceModel.CartesianCoordinates;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.geometricModel.ObjectFrame;
import com.quatelor.roboticsAPI.geometricModel.World;
import com.quatelor.roboticsAPI.geometricModel.math.Transformation;
import com.quatelor.roboticsAPI.motionModel.CartesianJoggingMode;

import java.util.EnumSet;
import java.util.Set;

/**
 * Provides the jogging of the robot in Cartesian space. It has the same functionality as the {@link JointJogging}.
 * The Cartesian jogging motion will be opened and an SPR enabled for the start of the new jogging motion after a new
 * request for jogging.
 * After the motion was started the motion can be stopped by the stopping command of each direction by the user.
 * <br><br>
 * Intended velocities have to be set using the update functions and the speed can be changed afterwards.
 * The flange is used as TCP, if nothing is set by {@link CartesianJogging#setCurrentTcp(ObjectFrame)}.
 * The robot root frame is used as base, if nothing is set by {@link CartesianJogging#setCurrentBase(ObjectFrame)}.
 * 
 *<br><br>
 * <b>Note:</b><br>
 * The coordinates XYZABC are set directly, all other coordinates are set as additional values.
 */
public class CartesianJogging extends AbstractJogging
{
    /**
     * Never written after construction, so every new motion starts from these values. The
     * requested velocities are sent once the SPR is Active.
     */
    private final CartesianVelocityData _initialVelocities;
    private final CartesianVelocityData _velocities;
    /**
     * The directions still moving. Cartesian jogging stops when this becomes empty.
     */
    private final Set<CartesianCoordinates> _movingDirections = EnumSet.noneOf(CartesianCoordinates.class);
    
    private ObjectFrame _base;
    
    /**
     * Creates an intance of {@link CartesianJogging}.
     * 
     * @param robot
     *            the robot
     */
    public CartesianJogging(Robot robot)
    {
        super(robot);
        _base = null;
        
        // Up to 6 joints use only XYZABC. With 7 joints, E1 is added as an additional value. More
        // than 7 throws, which also makes the Jogging constructor fail.
        int jointCount = robot.getJointCount();
        _initialVelocities = createCartesianVelocityData(jointCount);
        _velocities = createCartesianVelocityData(jointCount);
    }
    
    /** Start a Cartesian jogging motion corresponding to the requested {@link CartesianJoggingMode} and opens the motion on the controller.
     * After the motion is starting the motion is finished by the stopping command of the user for all coordinates.
     * If the jogging is already active, the velocities are updated.
     * 
     * @param coordinates
     *            the set of coordinates that should be moved
     *            
     * @param velocity
     *            velocity in general that should be used for all coordinate directions
     * 
     * @param joggingMode
     *            reference strategy to which the jogging is implemented. For possible strategies see {@link CartesianJoggingMode}
     * 
     * @return
     *            <code>true</code> if the strategy has been started successfully, 
     *            <code>false</code> otherwise
     */
    public synchronized boolean startCartesianJogging(Set<CartesianCoordinates> coordinates, double velocity, CartesianJoggingMode joggingMode)
    {
        checkVelocity(velocity);
        // Every call zeroes all velocities and forgets the moving directions, so directions left
        // out of coordinates stop moving.
        _velocities.resetAllValues();
        _movingDirections.clear();
        
        for (CartesianCoordinates coordinate : coordinates)
        {
            setCartesianVelocity(coordinate, velocity);
            _movingDirections.add(coordinate);
        }
        
        // A null base gives the identity, so the robot root frame is used. The transformation is
        // only used when a new motion is created.
        Transformation robroot2baseTrafo = (_base != null? World.Current.getRootFrame().transformationTo(_base) : Transformation.IDENTITY);
        if (!isJoggingActive())
        {
            CartesianJoggingMotion motion = new CartesianJoggingMotion(_initialVelocities, _override, robroot2baseTrafo, joggingMode);
            motion.setIgnoreKcpKeys(true);
            return startMotionAsync(motion);
        }
        else
        {
        	// Returns true even if sending fails. In that case trySendOverrideUpdate cancels the
        	// motion.
        	this.trySendOverrideUpdate();
            return true;
        }
    }
    
    /**
     * Stops the requested set of coordinates. If all coordinates are stopped, the jogging motion is stopped.
     * 
     * @param coordinates
     *            set of coordinates that shall be stopped
     *            
     * @return
     * 			  <code>true</code> if the Cartesian jogging will be stopped, 
     *            <code>false</code> otherwise
     */
    public synchronized boolean stopCartesianJogging(Set<CartesianCoordinates> coordinates)
    {
    	boolean successStop = true;
    	
        try
        {
        	// Coordinates that are not moving are zeroed and removed without effect. An empty set
        	// changes nothing, but it still stops the jogging if nothing is moving.
        	for (CartesianCoordinates coordinate : coordinates)
        	{
        		this.setCartesianVelocity(coordinate, 0.);
        		_movingDirections.remove(coordinate);
        	}
        	
        	this.trySendOverrideUpdate();
        }
        finally
        {
            // Runs in finally, so the motion is still stopped when the last direction is removed
            // even if the update throws.
            if(_movingDirections.isEmpty())
            {
            	successStop = this.stopJoggingWithTimeout();
            }
        }
        
        return successStop;
    }
    
    /**
     * Sends an update of the velocity parameters.
     */
    @Override
    protected synchronized void updateParameters()
    {
        ((CartesianJoggingData)getRuntimeData()).setVelocityData(_velocities, _override);
    }
    
    /**
     * Sets the intended velocity for the requested coordinate.
     * 
     * @param coordinate
     *            the coordinate for which the velocity should be set
     * @param value
     *            the velocity to set to the coordinate
     */
    private void setCartesianVelocity(CartesianCoordinates coordinate, double value)
    {
        
        switch (coordinate)
        {
        case X:
            _velocities.setX(value);
            break;

        case Y:
            _velocities.setY(value);
            break;
        case Z:
            _velocities.setZ(value);
            break;
        case A:
            _velocities.setA(value);
            break;
        case B:
            _velocities.setB(value);
            break;

        case C:
            _velocities.setC(value);
            break;
        
        default:
            // Keyed by the enum name. Only E1 is registered, and only for 7-axis robots.
            _velocities.setAdditionalValue(coordinate.toString(), value);
        }
    }
    
    /**
     * Creates the cartesian velocity used for the cartesian jogging
     * @param jointCount
     *            count of robot's joints
     * @return cartesian jogging velocity
     */
    private CartesianVelocityData createCartesianVelocityData(int jointCount)
    {
        CartesianVelocityData data = null;
        if (jointCount <= 6)
        {
            data = new CartesianVelocityData();
        }
        else if (jointCount == 7)
        {
            data = new CartesianVelocityData(new String[] { CartesianCoordinates.E1.toString() });
        }
        else
        {
            throw new UnsupportedOperationException("Robots with more than 7 axes are not supported");
        }
        return data;
    }

    /**
     * Helps to reset the container for the strategies.
     */
    @Override
    protected void cleanupStates()
    {
        //Update the current fired stop condition
    	this.updateFiredStopCondition();
    	
        this.resetJoggingContainer();
        _velocities.resetAllValues();
        _movingDirections.clear();
        this.resetActiveJoggingTimeout();
        this.resetNoMotionStopCondition();
    }
    
    /**
     * Sets an intended TCP for the Cartesian jogging. This Tool frame will remain constant at the triggered frame
     * for all coordinates after one jogging motion has been started on the controller.
     * @param tcp
     *            the intended Tool with frame.
     */
    public void setCurrentTcp(ObjectFrame tcp)
    {
        this.setTcp(tcp);
    }
    
    /**
     * Sets an intended Base for the Cartesian jogging. This Base frame will remain constant at the triggered frame
     * for all coordinates after one jogging motion has been started. If no
     * base is given the root frame will be used as default.
     * @param base
     *            the intended base frame for the Cartesian jogging.
     */
    public void setCurrentBase(ObjectFrame base)
    {
        _base = base;
    }
}
