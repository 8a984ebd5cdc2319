/*
 * Checks what starting a MedController wires up. This covers the cyclic brake test monitor module
 * and the application state module on the application-state SPR, and the controller's reaction to
 * a monitor ERROR. It also covers the stop release asked for a mastering motion and the source of
 * the jogging mapper's safety stop. Each test gets a fresh controller and LBRMedkg7, the JVM-wide
 * brake test hook is reset to SYSTEM_STARTED before the controller starts, and the controller is
 * disposed afterwards.
 */
package com.quatelor.med.controllerModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quatelor.jogging.provider.api.motions.JoggingIpoModule;
import com.quatelor.jogging.provider.api.motions.JointJoggingMotion;
import com.quatelor.mastering.provider.api.motions.MasteringJointJoggingMotion;
import com.quatelor.med.controllerModel.sprHook.MedBrakeTestHook;
import com.quatelor.med.cyclicBrakeTest.BrakeTestMonitor;
import com.quatelor.med.cyclicBrakeTest.CyclicMonitoringState;
import com.quatelor.med.cyclicBrakeTest.internal.BrakeTestInitMotionOverlay;
import com.quatelor.med.cyclicBrakeTest.internal.CyclicBrakeTestMonitorModule;
import com.quatelor.med.deviceModel.LBRMedkg7;
import com.quatelor.roboticsAPI.RoboticsAPIContext;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SPRUtilities;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.ApplicationStateModule;
import com.quatelor.roboticsAPI.deviceModel.JointPosition;
import com.quatelor.roboticsAPI.motionModel.PTP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MedControllerStartTest {

	private MedController _controller;
	private LBRMedkg7 _robot;

	@Before
	public void setUp() {
		// The hook is a singleton, so a state left by an earlier test is cleared before this
		// controller starts.
		MedBrakeTestHook.getInstance().setCurrentBrakeTestState(CyclicMonitoringState.SYSTEM_STARTED);
		_controller = new MedController(new RoboticsAPIContext(), "MedController");
		_controller.onInitialize();
		// The data folder of the KXR files is missing here: that only warns.
		assertTrue(_controller.afterInitialize());
		_robot = new LBRMedkg7(_controller, "LBRMed");
	}

	@After
	public void tearDown() {
		_controller.onDispose();
	}

	private void setMonitorState(CyclicMonitoringState state) {
		// The simulated monitor takes states as int codes, which toInt gives.
		_controller.getSimulatedBrakeTestMonitor().setState(CyclicMonitoringState.toInt(state));
	}

	@Test
	public void startJoinsMonitorEventsHookListenerAndMappers() {
		SPR appStateSPR = _controller.getApplicationStateSPR();
		CyclicBrakeTestMonitorModule monitor = appStateSPR.getModule(CyclicBrakeTestMonitorModule.class);
		ApplicationStateModule appState = appStateSPR.getModule(ApplicationStateModule.class);
		assertEquals(-1, monitor.getParameterList().get("monitorMode"));
		// The monitor's stop request outport must be the one assigned to the application state
		// module's additional stop request input, so a stop from the monitor reaches the
		// application state.
		assertSame(monitor.getStopRequestOutport(),
				SPRUtilities.findAssignment(appStateSPR, appState.getAdditionalStopRequestIn()).getOutPort());

		// The controller hears the monitor turn ERROR: it clears the queues and the hook cancels plain motions.
		setMonitorState(CyclicMonitoringState.ERROR);
		// One queue clear, counted from start, shows that the ERROR event reached the controller.
		assertEquals(1, _controller.getExecutionService().getQueueClearCount());
		JointPosition home = new JointPosition(new double[7]);
		// A plain PTP is cancelled and never finishes. The same move with a
		// BrakeTestInitMotionOverlay runs to its end.
		assertFalse(_robot.move(new PTP(home)).isFinished());
		assertTrue(_robot.move(new PTP(home).addMotionOverlay(new BrakeTestInitMotionOverlay())).isFinished());

		// The container-queued listener asks for a stop release for a mastering motion.
		_robot.move(new MasteringJointJoggingMotion(0));
		// The value of MASTERING_STOP_RELEASE must equal what the simulated monitor last received.
		assertEquals(BrakeTestMonitor.StopReleases.MASTERING_STOP_RELEASE.getValue(),
				_controller.getSimulatedBrakeTestMonitor().getLastStopRelease());

		// The MED jogging mapper feeds the safety stop from the application state module.
		JointJoggingMotion jogging = new JointJoggingMotion(new double[7], 1.0);
		// The runtime data is created before the move so that the jogging SPR can be read from it
		// afterwards.
		jogging.createRuntimeData();
		_robot.getFlange().moveAsync(jogging, null);
		SPR joggingSPR = jogging.getRuntimeData().getJoggingSPR();
		// The jogging module's safety stop input must be fed from the application state module's
		// stop motion request output.
		assertSame(appState.getStopMotionRequestOut(), SPRUtilities.findAssignment(joggingSPR,
				joggingSPR.getModule(JoggingIpoModule.class).getSafetyStop()).getOutPort());
	}
}
