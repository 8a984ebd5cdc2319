/*
 * Starts a MedController, puts an LBRMedkg7 on it and prints every robot-state event the
 * controller reports for that robot. It then sets the controller's simulated brake test monitor to
 * RUNNING, runs one brake test through the robot's own monitor, prints the outcome and disposes
 * the controller. The calls must come in this order: initialize, create the robot, listen, set the
 * state, test, dispose.
 */
package com.quatelor.med.example;

import com.quatelor.med.controllerModel.MedController;
import com.quatelor.med.cyclicBrakeTest.BrakeTestOutcome;
import com.quatelor.med.cyclicBrakeTest.CyclicMonitoringState;
import com.quatelor.med.deviceModel.LBRMedkg7;
import com.quatelor.med.robotStateEvent.IRobotStateListener;
import com.quatelor.med.robotStateEvent.RobotStateEvent;
import com.quatelor.roboticsAPI.RoboticsAPIContext;

/**
 * Does the host's part on the stand-in controller: starts a MedController with an LBRMedkg7 on it,
 * prints its robot-state events and runs one brake test.
 */
public class Example {

	public static void main(String[] args) {
		MedController controller = new MedController(new RoboticsAPIContext(), "MedController");
		controller.onInitialize();
		controller.afterInitialize();
		LBRMedkg7 robot = new LBRMedkg7(controller, "LBRMed");

		controller.addRobotStateListener(new IRobotStateListener() {
			public void onRobotStateChanged(RobotStateEvent robotStateEvent) {
				System.out.println(robotStateEvent);
			}
		}, robot);

		// The simulated monitor takes the state as its int code, which toInt gives. In RUNNING the
		// tests in this document get a SUCCESSFUL brake test.
		controller.getSimulatedBrakeTestMonitor().setState(CyclicMonitoringState.toInt(CyclicMonitoringState.RUNNING));
		BrakeTestOutcome outcome = robot.getBrakeTestMonitor().executeBrakeTest(robot);
		System.out.println("Brake test outcome: " + outcome.getOverallResult() + ", monitor state "
				+ outcome.getCyclicMonitoringState() + ", disk space " + outcome.getDiskSpaceState()
				+ ", successful: " + outcome.isBrakeTestSuccessful());

		// The controller is disposed last, after the outcome has been printed.
		controller.onDispose();
	}
}
