package com.quatelor.med.lbrmed.precisehandguiding.api;

import com.quatelor.motion.IMotionContainer;

/**
 * Precise handguiding motion interface.
 */
public interface IPreciseHandguiding {
  /**
   * Creates a new IPreciseHandguidingMotion instance.
   * 
   * @return the instance.
   */
  IPreciseHandguidingMotion createMotion();
  
  /**
   * Gets the current state of the motion.
   * @param container the motion container
   * @return the precise handguiding specific motion state
   */
  EMotionState getCurrentMotionState(IMotionContainer container);
}
