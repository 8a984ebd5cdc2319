// Stand-in for the controller framework's execution service. Each motion is wrapped in an instruction
// and one container, the container-queued listeners are told, one SPR is mapped by the mapper table and
// shown to the SPR hooks; an SPR a hook cancelled does not run. A PTP moves the robot's commanded
// position to its target, a brake test measures the robot's brake state of its axis, a jogging motion
// runs until it is stopped or times out, and any other motion just finishes.
package com.quatelor.roboticsAPI.controllerModel.sunrise;

import com.quatelor.common.NamedThreadFactory;
import com.quatelor.jogging.provider.api.motions.JoggingMapper;
import com.quatelor.roboticsAPI.commandModel.IRuntimeDataProvider;
import com.quatelor.roboticsAPI.commandModel.Instruction;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.ISPRStateListener;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPRState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.brakeTest.BrakeTestResult;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableString;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.MapperTable;
import com.quatelor.roboticsAPI.controllerModel.sunrise.mapping.SunriseMappingToken;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.ApplicationStateModule;
import com.quatelor.roboticsAPI.deviceModel.Robot;
import com.quatelor.roboticsAPI.geometricModel.ObjectFrame;
import com.quatelor.roboticsAPI.motionModel.BrakeTest;
import com.quatelor.roboticsAPI.motionModel.IMotion;
import com.quatelor.roboticsAPI.motionModel.JoggingRuntimeData;
import com.quatelor.roboticsAPI.motionModel.MotionContainerAdapter;
import com.quatelor.roboticsAPI.motionModel.PTP;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SunriseExecutionService {

	public interface IPauseListener {
		void beforeExecutionFinallyPausedCallback();

		void beforeExecutionFinallyResumedCallback();
	}

	private final SunriseController _controller;
	private final MapperTable _mapperTable = new MapperTable();
	private final List<ISPRHook> _sprHooks = new CopyOnWriteArrayList<ISPRHook>();
	private final List<IContainerQueuedListener> _queuedListeners = new CopyOnWriteArrayList<IContainerQueuedListener>();
	private final CopyOnWriteArrayList<IPauseListener> _pauseListeners = new CopyOnWriteArrayList<IPauseListener>();
	private final List<SunriseMotionContainer> _containers = new CopyOnWriteArrayList<SunriseMotionContainer>();
	private final AtomicInteger _queueClearCount = new AtomicInteger();
	/** The controller's own thread: motion-started callbacks and jogging timeouts. */
	private final ScheduledExecutorService _controllerThread = Executors
			.newSingleThreadScheduledExecutor(new NamedThreadFactory("ControllerThread", true));

	public SunriseExecutionService(SunriseController controller) {
		_controller = controller;
		new JoggingMapper().register(_mapperTable);
	}

	public MapperTable getMapperTable() {
		return _mapperTable;
	}

	public void addSPRHook(ISPRHook hook) {
		_sprHooks.add(hook);
	}

	public void addContainerQueuedListener(IContainerQueuedListener listener) {
		_queuedListeners.add(listener);
	}

	/** Throws IllegalArgumentException for a listener that is already registered. */
	public void addPauseListener(IPauseListener listener) {
		if (!_pauseListeners.addIfAbsent(listener)) {
			throw new IllegalArgumentException("The pause listener is already registered");
		}
	}

	public void removePauseListener(IPauseListener listener) {
		_pauseListeners.remove(listener);
	}

	/** The stand-in runs each motion at once, so nothing waits in a queue; it counts the requests. */
	public void clearExecutionContainerQueues() {
		_queueClearCount.incrementAndGet();
	}

	public int getQueueClearCount() {
		return _queueClearCount.get();
	}

	/** Stops every running motion. */
	public void cancelAll() {
		for (SunriseMotionContainer container : _containers) {
			JoggingRuntimeData runtimeData = container.getRuntimeData();
			if (!container.isEnded() && runtimeData != null) {
				runtimeData.end(JoggingRuntimeData.STOP_COMMAND);
			}
		}
	}

	/** The containers not yet ended. */
	public int getActiveContainerCount() {
		int count = 0;
		for (SunriseMotionContainer container : _containers) {
			if (!container.isEnded()) {
				count++;
			}
		}
		return count;
	}

	public boolean hasActiveContainer(Robot robot) {
		for (SunriseMotionContainer container : _containers) {
			if (!container.isEnded() && container.getFrame().getRobot() == robot) {
				return true;
			}
		}
		return false;
	}

	/** Every container made so far, in order. */
	public List<SunriseMotionContainer> getContainers() {
		return _containers;
	}

	/** Run-facing: pauses the application, as the host does. */
	public void pause() {
		ApplicationStateModule module = _controller.getApplicationStateModule();
		module.setPauseState(ApplicationStateModule.PauseState.Pausing);
		Message event = new Message();
		event.addParam(new SerializableString(module.getName()));
		_controller.getApplicationStateSPR().getRuntime().fireCompoundEvent(event);
		for (IPauseListener listener : _pauseListeners) {
			listener.beforeExecutionFinallyPausedCallback();
		}
	}

	/** Run-facing: resumes the paused application. */
	public void resume() {
		_controller.getApplicationStateModule().setPauseState(ApplicationStateModule.PauseState.Running);
		for (IPauseListener listener : _pauseListeners) {
			listener.beforeExecutionFinallyResumedCallback();
		}
	}

	/** Runs the motion of the frame on the robot; returns once it has ended, or for jogging once it runs. */
	public SunriseMotionContainer execute(Robot robot, ObjectFrame frame, final IMotion motion,
			final MotionContainerAdapter listener) {
		Instruction command = new Instruction(robot.getController(), motion);
		final SunriseMotionContainer container = new SunriseMotionContainer(command, frame);
		_containers.add(container);
		for (IContainerQueuedListener queuedListener : _queuedListeners) {
			queuedListener.onExecutionContainerQueued(container);
			queuedListener.onMotionContainerQueued(container);
		}
		SPR spr = new SPR();
		_mapperTable.map(motion, new SunriseMappingToken(spr, container));
		List<SPR> sprs = Collections.singletonList(spr);
		for (ISPRHook hook : _sprHooks) {
			hook.onCommandMapped(_controller, command, sprs);
		}
		if (spr.isCancelled()) {
			container.end(false);
			return container;
		}
		if (motion instanceof IRuntimeDataProvider) {
			runJogging((JoggingRuntimeData) ((IRuntimeDataProvider<?>) motion).getRuntimeData(), spr, container);
			if (listener != null) {
				_controllerThread.execute(new Runnable() {
					@Override
					public void run() {
						listener.motionStarted(motion);
					}
				});
			}
			return container;
		}
		spr.getRuntime().setState(SPRState.Active);
		if (motion instanceof PTP) {
			robot.setCommandedJointPosition(((PTP) motion).getTarget());
		} else if (motion instanceof BrakeTest) {
			int axis = ((BrakeTest) motion).getAxis();
			container.setBrakeTestResult(new BrakeTestResult(axis, robot.getBrakeState(axis)));
		}
		spr.getRuntime().setState(SPRState.Finished);
		container.end(true);
		return container;
	}

	private void runJogging(final JoggingRuntimeData runtimeData, SPR spr, final SunriseMotionContainer container) {
		container.setRuntimeData(runtimeData);
		spr.getRuntime().addStateListener(new ISPRStateListener() {
			@Override
			public void onSPRStateChanged(SPR changed, SPRState newState) {
				if (newState.isFinished()) {
					container.end(true);
				}
			}
		});
		spr.getRuntime().setState(SPRState.Active);
		if (runtimeData.getTimeoutJogging() > 0) {
			_controllerThread.schedule(new Runnable() {
				@Override
				public void run() {
					runtimeData.end(JoggingRuntimeData.STOP_TIMEOUT);
				}
			}, runtimeData.getTimeoutJogging(), TimeUnit.MILLISECONDS);
		}
	}
}
