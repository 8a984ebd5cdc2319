package com.quatelor.med.lbrmed.precisehandguiding.api;

import com.quatelor.motion.IMotionContainer;

/**
 * This listener is called, when the state of the underlying motion changes.
 */
public interface IMotionListener {
  /**
   * Called, when a new motion state has been determined.
   * 
   * @param motionContainer
   *          the equivalent IMotionContainer
   * @param motionState
   *          the equivalent EMotionState
   */
  void onPreciseMotionStateChanged(IMotionContainer motionContainer, EMotionState motionState);
}
