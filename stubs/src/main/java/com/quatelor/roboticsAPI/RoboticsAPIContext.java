// Stand-in for the controller framework's context, which the host creates and hands to each controller.
package com.quatelor.roboticsAPI;

public class RoboticsAPIContext {
}
