// Stand-in for the controller framework's motion overlay.
package com.quatelor.roboticsAPI.motionModel;

public interface IMotionOverlay {
}
