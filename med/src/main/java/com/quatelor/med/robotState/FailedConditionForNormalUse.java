package com.quatelor.med.robotState;

/**
 * <p>Defines a range of possible failing conditions that prevent normal use of the LBR robot.<br>
 * This list is not exhaustive for all setups. </p>
 *
 */
public enum FailedConditionForNormalUse {
   
   /**
    * Defines a condition where the robot is not yet ready to move, i.e.
    * the robot is still in the process of activating the drives for instance.
    */
   NOT_READY_TO_MOVE,
 
   /**
    * Defines a condition where the operation mode is not AUT.
    */
   WRONG_OPERATION_MODE,

   /**
    * Defines a condition where the robot is not mastered.
    */
   NOT_MASTERED,
   
   /**
    * Defines a condition where not all axes are GMS referenced.
    */
   NOT_GMS_REFERENCED,
   
   /**
    * Defines a condition where not all axes are position referenced.
    */
   NOT_POSITION_REFERENCED,
   
   /** Defines a condition where the controller is not in "Ready" state, e.g.
    * it is still booting or in the process of shutting down.
    */
   WRONG_BOOT_STATE,
   
   /**
    * Defines a condition where the device state is not "OK".
    */
   WRONG_DEVICE_STATE,
   
   
   /**
    * Defines a condition where the connection between control application and controller
    * is lost or has never been established.
    */
   CONNECTION_LOST

}
