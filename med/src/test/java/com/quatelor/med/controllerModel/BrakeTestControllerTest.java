/*
 * Checks how the MedController's execution service handles pause and resume around brake tests,
 * using the fixture's controller, robot and simulated monitor. One test records the runtime that
 * each SPR hook call sees. It checks that pausing marks only the last brake-test container's
 * recovery position as unset with that runtime. Another starts a jogging motion under a given
 * monitor state and checks that it survives pause and resume only in RUNNING. A third checks which
 * stop release a mastering motion gets in FATAL_ERROR and in ERROR.
 */
package com.quatelor.med.controllerModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.quatelor.jogging.provider.api.motions.JointJoggingMotion;
import com.quatelor.mastering.provider.api.motions.MasteringJointJoggingMotion;
import com.quatelor.med.controllerModel.sprHook.MedBrakeTestHook;
import com.quatelor.med.cyclicBrakeTest.BrakeTestFixture;
import com.quatelor.med.cyclicBrakeTest.CyclicMonitoringState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SPRRuntime;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseExecutionService;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.deviceModel.JointPosition;
import com.quatelor.roboticsAPI.motionModel.PTP;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BrakeTestControllerTest extends BrakeTestFixture {

	@Test
	public void pausingUnsetsTheRecoveryPositionOfTheLastBrakeTestWithItsRuntime() {
		SunriseExecutionService service = _controller.getExecutionService();
		final List<SPRRuntime> runtimes = new ArrayList<SPRRuntime>();
		// The test relies on one hook call per queued container, so runtimes and containers() line
		// up by index.
		service.addSPRHook((controller, command, sprs) -> runtimes.add(sprs.get(0).getRuntime()));
		// Nothing to unset before any brake test.
		service.pause();
		service.resume();

		setState(CyclicMonitoringState.RUNNING);
		_monitor.executeBrakeTest(_robot);
		service.pause();
		// With no jogging queued, the containers are the move to the initial pose and then one per
		// axis test. Only the last one gets its recovery position unset, and the one before it
		// stays null.
		int last = containers().size() - 1;
		assertSame(runtimes.get(last), containers().get(last).getRecoveryPosUnsetWith());
		assertNull(containers().get(last - 1).getRecoveryPosUnsetWith());
	}

	@Test
	public void resumingInErrorOrFatalErrorCancelsRunningWork() {
		// Active means the jogging SPR survived the resume; Finished means it was cancelled.
		assertEquals(SPRState.Active, resumeWithJogging(CyclicMonitoringState.RUNNING));
		assertEquals(SPRState.Finished, resumeWithJogging(CyclicMonitoringState.ERROR));
		// FATAL_ERROR is only accepted once no failed brake tests are left allowed, so the
		// allowance is set to 0 first.
		_sim.setFailedBrakeTestsAllowed(0);
		assertEquals(SPRState.Finished, resumeWithJogging(CyclicMonitoringState.FATAL_ERROR));
	}

	@Test
	public void masteringMotionInErrorGetsAStopReleaseForMastering() {
		_sim.setFailedBrakeTestsAllowed(0);
		setState(CyclicMonitoringState.FATAL_ERROR);
		_robot.move(new MasteringJointJoggingMotion(1));
		// In FATAL_ERROR no stop release is asked for a mastering motion, so the last one stays 0.
		assertEquals(0, _sim.getLastStopRelease());
		setState(CyclicMonitoringState.ERROR);
		_robot.move(new PTP(new JointPosition(new double[7])));
		// A plain PTP in ERROR asks for no stop release either.
		assertEquals(0, _sim.getLastStopRelease());
		_robot.move(new MasteringJointJoggingMotion(1));
		// Only a mastering motion in ERROR asks for stop release 2.
		assertEquals(2, _sim.getLastStopRelease());
	}

	private SPRState resumeWithJogging(CyclicMonitoringState state) {
		setState(state);
		// The hook lets the motion start, as before the state changed.
		MedBrakeTestHook.getInstance().setCurrentBrakeTestState(CyclicMonitoringState.RUNNING);
		JointJoggingMotion jogging = startJogging();
		_controller.getExecutionService().pause();
		_controller.getExecutionService().resume();
		// Read after resume, so it shows whether resuming cancelled the jogging.
		return stateOf(jogging);
	}
}
