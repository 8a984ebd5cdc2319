package com.quatelor.med.lbrmed.brakehandling.api;

/**
 * Brake modes: close on detected errors, or always close; closeBrakes acts immediately instead.
 */
public interface IBrakeHandling {

  /**
   * The Brake Handling will perform its actual purpose and will look for errors that should cause
   * the brakes to be closed.
   */
  void enableDefaultBrakeHandling();

  /**
   * The Brake Handling will always close the brakes of the robot.
   */
  void enableClosingBrakeHandling();

  /**
   * Will close the brakes of the robot immediately.
   * 
   * @return The robot closed its brakes.
   */
  boolean closeBrakes();

}
