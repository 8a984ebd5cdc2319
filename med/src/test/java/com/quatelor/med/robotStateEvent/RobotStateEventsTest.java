/*
 * Tests how MedController reports robot state to IRobotStateListener. The initial event is
 * delivered at once on the thread that adds the listener. Later events from state port updates,
 * safety changes, connection loss and shutdown come on a thread whose name starts with
 * RobotStateEventWorker, and only when the state they describe differs. The _listener field
 * records each event and its delivering thread in two queues that nextEvent reads in step. Further
 * tests cover filtering by robot, failed conditions in the initial event, removal, dispose ending
 * the worker, and a listener added during a firing.
 */
package com.quatelor.med.robotStateEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quatelor.med.controllerModel.MedController;
import com.quatelor.med.deviceModel.LBRMedkg7;
import com.quatelor.med.robotState.FailedConditionForNormalUse;
import com.quatelor.roboticsAPI.RoboticsAPIContext;
import com.quatelor.roboticsAPI.controllerModel.ControllerBootState;
import com.quatelor.roboticsAPI.controllerModel.StatePortData;
import com.quatelor.roboticsAPI.controllerModel.StatePortState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseSafetyState;
import com.quatelor.roboticsAPI.deviceModel.OperationMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RobotStateEventsTest {

	private MedController _controller;
	private LBRMedkg7 _robot;
	/**
	 * Filled in step with _threadNames by _listener, so the n-th name belongs to the n-th event.
	 */
	private final BlockingQueue<RobotStateEvent> _events = new LinkedBlockingQueue<RobotStateEvent>();
	private final BlockingQueue<String> _threadNames = new LinkedBlockingQueue<String>();
	private final IRobotStateListener _listener = new IRobotStateListener() {
		public void onRobotStateChanged(RobotStateEvent robotStateEvent) {
			_threadNames.add(Thread.currentThread().getName());
			_events.add(robotStateEvent);
		}
	};

	@Before
	public void setUp() {
		_controller = new MedController(new RoboticsAPIContext(), "MedController");
		_controller.onInitialize();
		_controller.afterInitialize();
		_robot = new LBRMedkg7(_controller, "R1");
	}

	@After
	public void tearDown() {
		_controller.onDispose();
	}

	/** The next event, which a port change or a safety change sends on the worker. */
	private RobotStateEvent nextEvent() throws InterruptedException {
		// Waits up to 5 s because worker events arrive asynchronously; if no event comes, the test
		// fails with the message no event.
		RobotStateEvent event = _events.poll(5, TimeUnit.SECONDS);
		assertNotNull("no event", event);
		// The listener adds the thread name before the event, so once the event is there its name
		// is too, and a non-blocking poll is enough.
		assertTrue(_threadNames.poll().startsWith("RobotStateEventWorker"));
		return event;
	}

	/**
	 * Builds a port with one sub-state keyed Key that carries the given state and developer text;
	 * the module and state names are fixed.
	 */
	private static StatePortData port(String name, StatePortState state, String developerText) {
		return new StatePortData(name, state, "Module", "State")
				.addState(new StatePortData.State("Key", developerText, state, null));
	}

	@Test
	public void deliversEachChangeOnTheWorkerOnlyWhenItDiffers() throws InterruptedException {
		// The initial event is sent synchronously on this thread, so a plain poll finds it and the
		// thread name is the test's own.
		_controller.addRobotStateListener(_listener, _robot);
		RobotStateEvent initial = _events.poll();
		assertEquals(Thread.currentThread().getName(), _threadNames.poll());
		// A new robot is expected to be OK and ready for normal use.
		assertEquals(new RobotStateEvent("R1", TriggerName.INITIAL_STATE, TileState.OK, true), initial);

		// The first part of a port name is the tile level and the last part is the tile name, so
		// Station.Brakes makes the tile Brakes.
		_controller.updateStatePort(port("Station.Brakes", StatePortState.Warning, "Brake worn"));
		RobotStateEvent tile = nextEvent();
		assertEquals(TriggerName.TILE_STATE_CHANGED, tile.getTrigger());
		assertEquals(TileState.WARNING, tile.getInfoOfTilesInWarningErrorState().get("Brakes").getTileState());
		// A tile in warning does not by itself fail any condition for normal use.
		assertTrue(tile.isReadyForNormalUse());

		// The same port again is no news; the safety port is a safety state change.
		_controller.updateStatePort(port("Station.Brakes", StatePortState.Warning, "Brake worn"));
		_controller.updateStatePort(new StatePortData("Safety", StatePortState.OK, "Module", "SamanthaStatePort"));
		// Only one event may come from the two updates; if the repeated Brakes port had sent one,
		// its TILE_STATE_CHANGED would be read here instead.
		assertEquals(TriggerName.SAFETY_STATE_CHANGED, nextEvent().getTrigger());

		// T1 with both safety flags true is expected to fail only the operation mode condition.
		_controller.changeSafetyState(_robot, new SunriseSafetyState(OperationMode.T1, true, true));
		RobotStateEvent safety = nextEvent();
		assertEquals(TriggerName.SAFETY_STATE_CHANGED, safety.getTrigger());
		assertEquals(Collections.singletonList(FailedConditionForNormalUse.WRONG_OPERATION_MODE),
				safety.getFailedConditions());
		assertFalse(safety.isReadyForNormalUse());

		_controller.loseConnection();
		// After connection loss CONNECTION_LOST is the only failed condition, even though the
		// operation mode was failing just before.
		assertEquals(Collections.singletonList(FailedConditionForNormalUse.CONNECTION_LOST),
				nextEvent().getFailedConditions());
		_controller.shutDown();
		// Shutdown still sends an event on the worker, with trigger SHUTDOWN.
		assertEquals(TriggerName.SHUTDOWN, nextEvent().getTrigger());
	}

	@Test
	public void anotherRobotsDeviceStateIsNoNews() throws InterruptedException {
		// R2 gives the controller a device-state port that belongs to another robot.
		new LBRMedkg7(_controller, "R2");
		_controller.addRobotStateListener(_listener, _robot);
		// The initial event is dropped so the queues start empty.
		_events.clear();
		_threadNames.clear();

		// R2's error is sent first; had it reached R1's listener, nextEvent would return it and
		// the level check below would fail.
		_controller.updateStatePort(port("R2.DeviceState", StatePortState.Error, "Drive fault"));
		_controller.updateStatePort(port("R1.DeviceState", StatePortState.Error, "Drive fault"));

		RobotStateEvent event = nextEvent();
		assertEquals(TileState.ERROR, event.getDeviceState());
		assertEquals(Collections.singletonList(FailedConditionForNormalUse.WRONG_DEVICE_STATE),
				event.getFailedConditions());
		// The device-state tile is keyed DeviceState with level R1, and it is the only tile in
		// warning or error.
		assertEquals("R1", event.getInfoOfTilesInWarningErrorState().get("DeviceState").getTileLevel());
		assertEquals(1, event.getInfoOfTilesInWarningErrorState().size());
	}

	@Test
	public void initialEventCarriesFailedConditionsAndGmsOnlyWithTorqueTile() throws InterruptedException {
		// All failures are set before the listener is added, so the initial event must already
		// report them.
		_robot.setReadyToMove(false);
		_robot.setAxisMastered(0, false);
		// No NOT_GMS_REFERENCED is reported in the initial event although the safety state stays
		// the same; it only appears once a Torque tile exists.
		_robot.setSafetyState(new SunriseSafetyState(OperationMode.AUT, false, true));
		_controller.setBootState(ControllerBootState.Booting);
		// Put into the cache unannounced, so no event of the worker races the initial one.
		_controller.getStatePortCache().put("Station.Brakes", port("Station.Brakes", StatePortState.Warning, "Brake worn"));

		_controller.addRobotStateListener(_listener, _robot);
		RobotStateEvent initial = _events.poll();
		// Drops the name of the test thread that delivered the initial event, so nextEvent reads
		// only worker names.
		_threadNames.clear();
		assertFalse(initial.isReadyForNormalUse());
		assertEquals(Arrays.asList(FailedConditionForNormalUse.NOT_READY_TO_MOVE,
				FailedConditionForNormalUse.NOT_MASTERED, FailedConditionForNormalUse.WRONG_BOOT_STATE),
				initial.getFailedConditions());
		assertEquals(TileState.WARNING, initial.getInfoOfTilesInWarningErrorState().get("Brakes").getTileState());

		// A warning on the Torque tile adds NOT_GMS_REFERENCED in its fixed place, between
		// NOT_MASTERED and WRONG_BOOT_STATE.
		_controller.updateStatePort(port("Station.Torque", StatePortState.Warning, "Torque sensor not referenced"));
		assertEquals(Arrays.asList(FailedConditionForNormalUse.NOT_READY_TO_MOVE,
				FailedConditionForNormalUse.NOT_MASTERED, FailedConditionForNormalUse.NOT_GMS_REFERENCED,
				FailedConditionForNormalUse.WRONG_BOOT_STATE), nextEvent().getFailedConditions());
	}

	@Test
	public void removedListenerHearsNothingAndDisposeEndsTheWorker() throws InterruptedException {
		// Null listeners and null robots are rejected on add, and a null listener is rejected on
		// remove.
		assertThrows(IllegalArgumentException.class, () -> _controller.addRobotStateListener(null, _robot));
		assertThrows(IllegalArgumentException.class, () -> _controller.addRobotStateListener(_listener, null));
		assertThrows(IllegalArgumentException.class, () -> _controller.removeRobotStateListener(null));
		List<RobotStateEvent> removed = new ArrayList<RobotStateEvent>();
		// Collects events in a plain list; it receives its initial event before it is removed.
		IRobotStateListener other = removed::add;
		_controller.addRobotStateListener(other, _robot);
		_controller.addRobotStateListener(_listener, _robot);
		// Removing this listener leaves the other listener on R1 in place.
		_controller.removeRobotStateListener(other);
		_events.clear();
		_threadNames.clear();

		// the listener left on the same robot still hears the change
		_controller.loseConnection();
		assertEquals(TriggerName.CONNECTION_LOST, nextEvent().getTrigger());
		_controller.onDispose();

		// The removed listener received only its initial event.
		assertEquals(1, removed.size());
		// After dispose the worker takes no more tasks, so the shutdown event cannot be queued and
		// the call throws.
		assertThrows(RejectedExecutionException.class, () -> _controller.shutDown());
	}

	@Test
	public void listenerAddedOnAnotherThreadDuringAFiringIsNotLost() throws InterruptedException {
		// R1's listener that the firing tells first holds it until another thread adds R2's listener
		CountDownLatch held = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		IRobotStateListener holding = event -> {
			// Only the first call on the worker blocks; the initial event on the test thread and
			// every later worker event pass through.
			if (Thread.currentThread().getName().startsWith("RobotStateEventWorker") && held.getCount() > 0) {
				held.countDown();
				try {
					release.await();
				} catch (InterruptedException e) {
					// Restores the interrupt flag, because the lambda cannot throw the checked
					// exception.
					Thread.currentThread().interrupt();
				}
			}
		};
		_controller.addRobotStateListener(holding, _robot);
		_controller.addRobotStateListener(_listener, _robot);
		// R2 gets a listener only from the other thread, while the firing for R1 is blocked.
		LBRMedkg7 r2 = new LBRMedkg7(_controller, "R2");
		BlockingQueue<RobotStateEvent> r2Events = new LinkedBlockingQueue<RobotStateEvent>();
		_events.clear();
		_threadNames.clear();

		_controller.updateStatePort(port("Station.Brakes", StatePortState.Warning, "Brake worn"));
		// The worker is now inside the firing and blocked in holding.
		assertTrue(held.await(5, TimeUnit.SECONDS));
		Thread adding = new Thread(() -> _controller.addRobotStateListener(r2Events::add, r2));
		adding.start();
		// Gives the adding thread up to 500 ms while the worker is blocked; the add may wait for
		// the firing to end, so this join does not have to see it finish.
		adding.join(500);
		// Lets the firing go on, and the second join waits until the add has completed.
		release.countDown();
		adding.join();

		// The blocked firing still reaches _listener after holding returns.
		assertEquals(TriggerName.TILE_STATE_CHANGED, nextEvent().getTrigger());
		// The listener added mid-firing gets its initial event, and take waits for it.
		assertEquals(TriggerName.INITIAL_STATE, r2Events.take().getTrigger());
		// A later change for R2 must reach the listener added during the firing, which shows that
		// it was kept.
		_controller.updateStatePort(port("R2.DeviceState", StatePortState.Error, "Drive fault"));
		RobotStateEvent r2Event = r2Events.poll(5, TimeUnit.SECONDS);
		assertNotNull("no event", r2Event);
		assertEquals(TileState.ERROR, r2Event.getDeviceState());
	}
}
