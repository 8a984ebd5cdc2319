package com.quatelor.med.lbrmed.precisehandguiding.api;

/**
 * Constrained motion modes for precise handguiding.
 */
public enum EConstrainedMode {
  /**
   * Full position constraint. Robot does not move at all.
   */
  FREE_POS(0),
  /**
   * Full rotation constraint. Robot does not rotate at all.
   */
  FREE_ROT(1),
  /**
   * Translation along Z-axis. Rotation and translation along X/Y-axes are constrained.
   */
  FREE_Z(3),
  /**
   * Translation along X/Y-axes. Rotation and translation along Z-axis are constrained.
   */
  FREE_XY(4);

  /**
   * The integer value, not the ordinal: 2 is unused, so FREE_Z has ordinal 2 but value 3, and
   * FREE_XY ordinal 3 but value 4.
   */
  private int _value;

  /**
   * Creates an enum literal from an integer.
   * 
   * @param value
   *          the integer value
   */
  private EConstrainedMode(int value) {
    _value = value;
  }

  /**
   * Gets the integer of an enum literal.
   * 
   * @return the integer of the literal.
   */
  public int getValue() {
    return _value;
  }
}
