package com.quatelor.med.controllerModel;

import com.quatelor.appframework.kxrreader.IKxrFileProvider;
import com.quatelor.appframework.kxrreader.IKxrReader;
import com.quatelor.appframework.kxrreader.KxrReaderFactory;
import com.quatelor.common.NamedThreadFactory;
import com.quatelor.mastering.provider.api.motions.MasteringJointJoggingMotion;
import com.quatelor.med.controllerModel.sprHook.MedBrakeTestHook;
import com.quatelor.med.cyclicBrakeTest.BrakeTestInitMotionOverlayMapper;
import com.quatelor.med.cyclicBrakeTest.BrakeTestMonitor;
import com.quatelor.med.cyclicBrakeTest.CyclicMonitoringState;
import com.quatelor.med.cyclicBrakeTest.internal.CyclicBrakeTestMonitorModule;
import com.quatelor.med.cyclicBrakeTest.internal.IBrakeTestMonitorSPRListener;
import com.quatelor.med.cyclicBrakeTest.internal.JoggingMapperMed;
import com.quatelor.med.robotState.FailedConditionForNormalUse;
import com.quatelor.med.robotState.RobotStateAggregator;
import com.quatelor.med.robotStateEvent.IRobotStateListener;
import com.quatelor.med.robotStateEvent.RobotStateEvent;
import com.quatelor.med.robotStateEvent.TileInfo;
import com.quatelor.med.robotStateEvent.TriggerName;
import com.quatelor.med.robotStateEvent.internal.FileListKxrFileProvider;
import com.quatelor.med.robotStateEvent.internal.StatePortInfoHelper;
import com.quatelor.roboticsAPI.RoboticsAPIContext;
import com.quatelor.roboticsAPI.commandModel.Instruction;
import com.quatelor.roboticsAPI.controllerModel.StatePortData;
import com.quatelor.roboticsAPI.controllerModel.StatePortState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.IContainerQueuedListener;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SPRRuntime;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseController;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseExecutionContainer;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseExecutionService;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseMotionContainer;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseMotionExecutionContainer;
import com.quatelor.roboticsAPI.controllerModel.sunrise.SunriseSafetyState;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.ICompoundEventListener;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SPR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SSR;
import com.quatelor.roboticsAPI.controllerModel.sunrise.api.SSRFactory;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.Message;
import com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib.SerializableInteger;
import com.quatelor.roboticsAPI.controllerModel.sunrise.predefinedCompounds.ApplicationStateModule;
import com.quatelor.roboticsAPI.deviceModel.Device;
import com.quatelor.roboticsAPI.deviceModel.Robot;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the extension of the controller model for the MED.
 */
public class MedController extends SunriseController implements
		ICompoundEventListener, IContainerQueuedListener {

	/** Logging. */
	private static final Logger LOG = LoggerFactory
			.getLogger(MedController.class);

	private static final String INVALID_LISTENER_MSG = "Listener must not be null!";

	/** The device state state port name. */
	private static final String DEVICE_STATE_PORT_NAME = ".DeviceState";

	/** The safety state port name. */
	private static final String SAFETY_STATEPORT_NAME = "SamanthaStatePort";

	/** The currently available cyclic brake test state. */
	private CyclicMonitoringState _currentBrakeTestState = CyclicMonitoringState.SYSTEM_STARTED;
	private List<IBrakeTestMonitorSPRListener> _brakeTestMonitorSPRListener = new CopyOnWriteArrayList<IBrakeTestMonitorSPRListener>();
	/**
	 * All listeners implementing the IRobotStateListener interface registered at this controller. Also the lock
	 * under which listeners are added and removed and a firing runs.
	 */
	private final Map<IRobotStateListener, Robot> _robotStateListener = new HashMap<IRobotStateListener, Robot>();
	private ExecutorService _executionEventWorker;

	/** The previously sent event per robot. */
    Map<Robot, RobotStateEvent> _previousEventMap = new HashMap<Robot, RobotStateEvent>();

	/** The Constant KXR_DATA_FOLDER. */
	private static final String KXR_DATA_FOLDER = "C:\\KRC\\Data";

	/** The Constant DEFAULT_LANGUAGE. */
	private static final String DEFAULT_LANGUAGE = "en";

	/** The reader for accessing the text provided in the KXR file. */
	private final IKxrReader _reader = new KxrReaderFactory().createKxrReader(
			DEFAULT_LANGUAGE, new IKxrFileProvider[0]);

	/** Helper class to create a {@link TileInfo} object out of a {@link StatePortData}. */
	private StatePortInfoHelper _statePortInfoHelper = new StatePortInfoHelper(null);
	/** The brake test executionContainer. */
	private SunriseMotionExecutionContainer _brakeTestExecutionContainer;
	/** The current brake test runtime. */
	private SPRRuntime _brakeTestRuntime;

	/**
	 * Access RobotStateAggregator.
	 */
	private static class RobotStateAggregatorAccess extends RobotStateAggregator {

		/**
		 * The first robot passed creates the single instance; later calls return it whatever robot
		 * they pass.
		 */
		private static RobotStateAggregatorAccess _instance = null;

		/**
		 * Instantiates a new robot state aggregator access.
		 * 
		 * @param robot
		 *            the robot
		 */
		private RobotStateAggregatorAccess(Robot robot) {
			super(robot);
		}

		/**
		 * Gets the single instance of RobotStateAggregatorAccess.
		 * 
		 * @param robot
		 *            the robot
		 * @return single instance of RobotStateAggregatorAccess
		 */
		public static RobotStateAggregatorAccess getInstance(Robot robot) {
			if (_instance == null) {
				_instance = new RobotStateAggregatorAccess(robot);
			}
			return _instance;
		}

		/**
		 * Checks for failed conditions by calling checkFailedConditionsForNormalUse() of the super class.
		 * 
		 * @param deviceState
		 *            the device state
		 * @param robot
		 *            the LBR iiwa
		 * @param torqueSensorWarning
		 *            the torque sensor warning
		 * @return the list of failed conditions
		 */
		public List<FailedConditionForNormalUse> checkFailedConditions(
				StatePortState deviceState, Robot robot,
				boolean torqueSensorWarning) {
			return checkFailedConditionsForNormalUse(deviceState, robot,
					torqueSensorWarning);
		}
	}

	/**
	 * Instantiates a new MedController.
	 * 
	 * @param context
	 *            the handle to the context of the API.
	 * @param name
	 *            the name of the controller
	 */
	public MedController(RoboticsAPIContext context, String name) {
		super(context, name);
	}

	/**
	 * Initializes the controller.
	 */
	@Override
	public void onInitialize() {
		super.onInitialize();
		// A single worker delivers robot-state events one at a time, in the order they were fired,
		// off the caller's thread.
		_executionEventWorker = Executors
				.newSingleThreadExecutor(new NamedThreadFactory(
						"RobotStateEventWorker", true));
		SPR appStateSPR = getApplicationStateSPR();
		CyclicBrakeTestMonitorModule monitor = new CyclicBrakeTestMonitorModule();
		monitor.addParameter("monitorMode", -1);
		appStateSPR.addModule(monitor);

		ApplicationStateModule appStateModule = appStateSPR
				.getModule(ApplicationStateModule.class);
		// The monitor's stop request output feeds the application state module, so the monitor can
		// stop the application.
		appStateSPR.addAssignment(appStateModule.getAdditionalStopRequestIn(),
				monitor.getStopRequestOutport());

		// Compound events of the application state SPR reach onCompoundEvent asynchronously.
		appStateSPR.getRuntime().addAsyncCompoundEventListener(this);
	}

	/**
	 * This method is called after the controller model has been initialized and
	 * is about to call the user application for the first time.
	 * <p>
	 * Implement this method to perform additional post-initialization tasks.
	 * 
	 * @return {@code false} to indicate that {@link Application} initialization
	 *         and execution should not start, {@code true} otherwise.
	 */
	@Override
	public boolean afterInitialize() {
		boolean returnValue = super.afterInitialize();
		SunriseExecutionService sunriseEx = getExecutionService();
		sunriseEx.addSPRHook(MedBrakeTestHook.getInstance());
		sunriseEx.addContainerQueuedListener(this);
		new BrakeTestInitMotionOverlayMapper().register(sunriseEx.getMapperTable());
		new JoggingMapperMed().register(sunriseEx.getMapperTable());
		configureKxrReader(DEFAULT_LANGUAGE, new File(KXR_DATA_FOLDER));
		// Rebuilt with the reader only after the KXR files are loaded; until then the helper holds
		// no reader.
		_statePortInfoHelper=new StatePortInfoHelper(_reader);
		return returnValue;
	}
	
	/**
	 * This method is called when the application is entering the disposal
	 * phase.
	 */
	public final void onDispose() {
		if (_executionEventWorker != null) {
			try {
				_executionEventWorker.shutdown();
				// Queued events get up to five seconds to finish; shutdownNow then drops whatever
				// is left.
				_executionEventWorker.awaitTermination(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				LOG.warn(
						"Interruption in shutting down the event worker!",
						e);
				// The interrupt flag is restored so callers still see the interruption.
				Thread.currentThread().interrupt();
			}
			_executionEventWorker.shutdownNow();
		}
	}

	/**
	 * Registers a listener for events of the brake test monitor SPR.
	 * 
	 * @param listener
	 *            An object implementing {@link IBrakeTestMonitorSPRListener}
	 *            which is a listener interface for receiving events of the
	 *            brake test monitor
	 */
	public void addBrakeTestMonitorSPRListener(IBrakeTestMonitorSPRListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException(INVALID_LISTENER_MSG);
		}
		_brakeTestMonitorSPRListener.add(listener);
	}

	/**
	 * Removes the specified listener.
	 * 
	 * @param listener
	 *            The listener to be removed.
	 */
	public void removeBrakeTestMonitorSPRListener(IBrakeTestMonitorSPRListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException(INVALID_LISTENER_MSG);
		}
		_brakeTestMonitorSPRListener.remove(listener);
	}

	private void requestStopReleaseForMastering() {
		// Create SSR and send synchronous SSR to monitor to release stop
		long id = getApplicationStateSPR().getRuntime().getId();
		SSR ssr = SSRFactory.createCompoundRequest(id,
				"CyclicBrakeTestMonitor", "StopRelease");
		SerializableInteger intParam = new SerializableInteger(
				BrakeTestMonitor.StopReleases.MASTERING_STOP_RELEASE
						.getValue());
		intParam.setParameterName("release");
		ssr.addParam(intParam);
		LOG.debug(String.format("Sending synchronous SSR (%s)...",
				ssr.getComponentType()));
		// Blocks until the monitor answers the release request.
		sendSynchronousSSR(ssr);
	}

	public CyclicMonitoringState getCurrentBrakeTestState() {
		// Create SSR and send synchronous SSR to monitor
		long id = getApplicationStateSPR().getRuntime().getId();
		SSR ssr = SSRFactory.createCompoundRequest(id,
				"CyclicBrakeTestMonitor", "CurrentState");
		LOG.debug(String.format("Sending synchronous SSR (%s)...",
				ssr.getComponentType()));
		Message response = sendSynchronousSSR(ssr);
		// Each call makes a synchronous round trip and refreshes the cached state too.
		_currentBrakeTestState = CyclicMonitoringState.fromInt(response
				.getParamInt("CurrentState"));
		return _currentBrakeTestState;
	}

	public void onCompoundEvent(SPR spr, Message msg) {
		// Is cyclic brake test message received?
		String source = msg.getParamString(0);
		if (source.equals("CyclicBrakeTestMonitor")) {
			// The old state is captured before it is overwritten, so the transition can be
			// checked.
			CyclicMonitoringState previousBrakeTestState = _currentBrakeTestState;
			// check message content
			_currentBrakeTestState = CyclicMonitoringState.fromInt(msg
					.getParamInt("CurrentState"));
			// The hook is given the same state, so its view matches this controller's.
			MedBrakeTestHook.getInstance().setCurrentBrakeTestState(_currentBrakeTestState);
			// The queues are cleared on ERROR or FATAL_ERROR unless the monitor was RUNNING just
			// before; from RUNNING, queued containers stay.
			if (_currentBrakeTestState.equals(CyclicMonitoringState.ERROR) || _currentBrakeTestState.equals(CyclicMonitoringState.FATAL_ERROR)) {
				if (!previousBrakeTestState.equals(CyclicMonitoringState.RUNNING)) {
					getExecutionService().clearExecutionContainerQueues();
					LOG.warn("Motion stack has been canceled because brake test monitor is in state " + _currentBrakeTestState.toString());
				}
			}
			// Listeners get the raw message after any queue clearing. The iteration walks a
			// snapshot, so listeners may be added or removed meanwhile.
			for (Iterator<IBrakeTestMonitorSPRListener> iterator = _brakeTestMonitorSPRListener
					.iterator(); iterator.hasNext();) {
				IBrakeTestMonitorSPRListener listener = iterator.next();
				listener.onEvent(msg);
			}
		}
		ApplicationStateModule module = spr
				.getModule(ApplicationStateModule.class);
		// This runs for every compound event, not just monitor ones. A known brake test container
		// gets its recovery position unset with the runtime saved last.
		if (module.checkEvent(msg)
				&& (module.getPauseState() == ApplicationStateModule.PauseState.Pausing)
				&& (_brakeTestExecutionContainer != null)) {
			_brakeTestExecutionContainer.unsetRecoveryPos(_brakeTestRuntime);
		}
	}

	public void onExecutionContainerQueued(
			SunriseExecutionContainer executionContainer) {
		// The brake test container is recognized only by this command text prefix. The latest
		// matching container replaces any earlier one.
		if ((executionContainer instanceof SunriseMotionExecutionContainer)
				&& executionContainer.getCommand().toString()
						.startsWith("BrakeTestMotion: ")) {
			_brakeTestExecutionContainer = (SunriseMotionExecutionContainer) executionContainer;
		}
	}

	/**
	 * This method is called when a motion container has been queued.
	 * 
	 * @param motionContainer
	 *            The queued container.
	 */
	public void onMotionContainerQueued(SunriseMotionContainer motionContainer) {
		if (motionContainer.getCommand() != null) {
			Instruction command = motionContainer.getCommand();
			// Every queued motion with a command costs one synchronous request to the monitor.
			CyclicMonitoringState monitorState = getCurrentBrakeTestState();
			// Only ERROR, not FATAL_ERROR, lets a mastering jog motion get a stop release.
			if (monitorState.equals(CyclicMonitoringState.ERROR)
					&& (command.getAction() instanceof MasteringJointJoggingMotion)) {
				// Special case for monitoring when Mastering Motion is executed 
				requestStopReleaseForMastering();
				LOG.info("Send stop release request for mastering");
			}
		}
	}

	@Override
	protected void fireControllerShutdown() {
		// Each override keeps the base notification first and then queues a robot-state event.
		super.fireControllerShutdown();
		// Notify about application shutdown
		fireRobotStateChanged(TriggerName.SHUTDOWN, null);
	}

	@Override
	protected void fireStatePortChanged(StatePortData data) {
		super.fireStatePortChanged(data);
		// A safety state change carries no port name. Other changes pass the port name, which the
		// other-robot device-state check depends on.
		if (data.getChangedProperty().contains(SAFETY_STATEPORT_NAME)) {
			// Notify any safety state change
			fireRobotStateChanged(TriggerName.SAFETY_STATE_CHANGED, null);
		} else {
			fireRobotStateChanged(TriggerName.TILE_STATE_CHANGED, data.getPortName());
		}
	}

	@Override
	protected void fireDeviceSafetyStateChanged(Device device,
			SunriseSafetyState newSafetyState) {
		super.fireDeviceSafetyStateChanged(device, newSafetyState);
		// Notify any device safety state change
		fireRobotStateChanged(TriggerName.SAFETY_STATE_CHANGED, null);
	}

	@Override
	protected void fireConnectionLost() {
		super.fireConnectionLost();
		// Notify as well about network connection loss
		fireRobotStateChanged(TriggerName.CONNECTION_LOST, null);
	}

	/**
	 * Runs through all available {@link StatePortData} and collect a list of ports which
	 * are in the state "Warning" or "Error".
	 *
	 * @param robot the LBR iiwa
	 * @return a list of warnings and errors
	 */
	private Map<String, TileInfo> getInfoOfStatePortsInStateNotOk(Robot robot) {
		Map<String, TileInfo> warningErrorInfoMap = new HashMap<String, TileInfo>();
		Map<String, StatePortData> latestData = getStatePortCache();
		for (Entry<String, StatePortData> elem : latestData.entrySet()) {
			// Only Warning or Error ports count. Device-state ports are kept only for this robot,
			// e.g. for robot "R1", "R1.DeviceState" is kept and "R2.DeviceState" is dropped.
			if (((StatePortState.Warning == elem.getValue().getPortState()) || (StatePortState.Error == elem
					.getValue().getPortState()))
					&& (!elem.getValue().getPortName()
							.contains(DEVICE_STATE_PORT_NAME) || elem
							.getValue()
							.getPortName()
							.equals(robot.getName() + DEVICE_STATE_PORT_NAME))) {
				TileInfo info = _statePortInfoHelper
						.extractTileInfoFromStatePortData(elem.getValue());
				// Keyed by tile name, so two ports with the same tile name leave only one entry.
				warningErrorInfoMap.put(info.getTileName(), info);
			}
		}
		return warningErrorInfoMap;
	}

	/**
	 * This creates the information what is interesting for the CoWa.
	 *
	 * @param eventTrigger the triggerName
	 * @param robot the robot for the event
	 * @return an object of {@link RobotStateEvent} that contains the health
	 *         state of the currently used device
	 */
	private final RobotStateEvent createRobotStateEvent(TriggerName eventTrigger, Robot robot) {
		// The robot's own device-state port, named robot name plus ".DeviceState", is expected in
		// the cache.
		StatePortData deviceStatePortData = getStatePortData(robot.getName()
				+ DEVICE_STATE_PORT_NAME);
		List<FailedConditionForNormalUse> failedConditions = new ArrayList<FailedConditionForNormalUse>();

		// get error and warning info from all state ports
		Map<String, TileInfo> tileInfo = getInfoOfStatePortsInStateNotOk(robot);
		
		// check failed normal use
		if (TriggerName.CONNECTION_LOST.equals(eventTrigger)) {
			// On connection loss the aggregator is not consulted; CONNECTION_LOST is the only
			// failed condition.
			failedConditions.add(FailedConditionForNormalUse.CONNECTION_LOST);
		} else {
			boolean torqueRelevant = true;
			// The torque flag is true only when the text of some collected tile info contains this
			// phrase.
			if (!tileInfo.toString().contains("Torque sensor not referenced")) {
				torqueRelevant = false;
			}
			failedConditions = RobotStateAggregatorAccess.getInstance(robot)
					.checkFailedConditions(deviceStatePortData.getPortState(),
							robot, torqueRelevant);
		}

		// create event
		RobotStateEvent event = new RobotStateEvent(robot.getName(),
				eventTrigger, StatePortInfoHelper
						.convertStatePortState2TileState(deviceStatePortData
								.getPortState()), failedConditions.isEmpty());
		// Normal use is reported as true exactly when no condition failed, and the list is
		// attached only when it is non-empty.
		if (!failedConditions.isEmpty()) {
			event.setFailedConditionsForNormalUse(failedConditions);
		}
		event.setInfoOfTilesInWarningErrorState(tileInfo);
		return event;
	}
	
	private void fireRobotStateChanged(final TriggerName eventTrigger,
			final String statePortChanged) {
		// Once onDispose has shut the worker down, the executor rejects new tasks.
		_executionEventWorker.execute(new Runnable() {

			public void run() {
                // Each firing builds a fresh map, with one event per robot shared by all listeners
                // of that robot. It replaces the previous map only after every listener has been
                // handled, so all comparisons in one firing use the previous firing's events.
                // Listeners added or removed meanwhile wait until the firing is done.
				synchronized (_robotStateListener) {
					Map<Robot, RobotStateEvent> eventMap = new HashMap<>();
					for (Entry<IRobotStateListener, Robot> elem : _robotStateListener
							.entrySet()) {
						eventMap = evaluateAndSendEventToListener(elem, eventMap,
								eventTrigger, statePortChanged);
					}
					_previousEventMap = eventMap;
				}
			}
		});
	}

	/**
	 * Sends the information to the listeners, updates the recent event map and returns said map.
	 *
	 * @param elem
	 *            the current listener that is about to receive the update
	 * @param eventMap
	 *            the recent event map
	 * @param eventTrigger
	 *            the triggername
	 * @param statePortChanged
	 *            the changed port
	 * @return eventMap the updated event map
	 */
	private Map<Robot, RobotStateEvent> evaluateAndSendEventToListener(
			Entry<IRobotStateListener, Robot> elem,
			Map<Robot, RobotStateEvent> eventMap, TriggerName eventTrigger,
			String statePortChanged) {
		RobotStateEvent event;

		Robot r = elem.getValue();
		// check if a new event has to be created
		boolean eventAlreadyCreated = eventMap.containsKey(r);
        // A device-state change of another robot is not news for this robot. The previous event is
        // reused and stored again, so the next firing still compares against it, and nothing is
        // sent.
        if (checkForDeviceStateChangeOfOtherRobots(eventTrigger,statePortChanged,r)) {
			event=_previousEventMap.get(r);
		} else {
			event = eventAlreadyCreated ? eventMap.get(r) : createRobotStateEvent(
					eventTrigger, r);
			// A listener is told only when its robot has a previous event and the new one differs
			// by equals(). A robot without a previous entry gets no call on this firing.
			if (_previousEventMap.containsKey(r)
					&& (!event.equals(_previousEventMap.get(r)))) {
				elem.getKey().onRobotStateChanged(event);
			}
		}
		return updateEventMap(eventMap, r, event, eventAlreadyCreated);
	}

	/**
	 * Checks if the device state changes of other robots are not important.
	 *
	 * @param eventTrigger the trigger
	 * @param statePortChanged the changed port
	 * @param r the robot of the listener
	 * @return true if no event has to be created
	 */
	private boolean checkForDeviceStateChangeOfOtherRobots(TriggerName eventTrigger,
			String statePortChanged, Robot r) {
		if (TriggerName.TILE_STATE_CHANGED.equals(eventTrigger)) {
			// Ownership of a device-state port is decided by name prefix, e.g. port
			// "R1.DeviceState" counts as robot "R1"'s own.
			if ((statePortChanged != null)
					&& statePortChanged.contains(DEVICE_STATE_PORT_NAME)
					&& (!statePortChanged.startsWith(r.getName()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Updates the recent event map and returns it.
	 *
	 * @param eventMap
	 *            the recent event map
	 * @param event
	 *            the event just evaluated for the listener
	 * @param r
	 *            the robot listening
	 * @param eventAlreadyCreated
	 *            if the event was reused for other listeners
	 * @return the updated robot state event map
	 */
	private Map<Robot, RobotStateEvent> updateEventMap(Map<Robot, RobotStateEvent> eventMap, Robot r,
			RobotStateEvent event, boolean eventAlreadyCreated) {
		// The first event created for a robot in a firing is kept; later listeners of the same
		// robot reuse it, and it is not overwritten.
		if (!eventAlreadyCreated) {
			eventMap.put(r, event);
		}
		return eventMap;
	}

	/**
	 * Registers a listener for information about the IIWA robot.
	 * 
	 * @param listener
	 *            An object implementing the {@link IRobotStateListener}
	 *            interface, which is a listener interface for receiving events
	 *            of type {@link RobotStateEvent}.
	 * @param robot
	 *            the robot
	 */
	public void addRobotStateListener(IRobotStateListener listener,
			Robot robot) {
		if (listener == null) {
			throw new IllegalArgumentException(INVALID_LISTENER_MSG);
		}
		if (robot == null) {
			throw new IllegalArgumentException(
					"The robot must not be null!");
		}
		synchronized (_robotStateListener) {
			// A listener maps to one robot; adding it again with another robot replaces the first.
			_robotStateListener.put(listener, robot);

			// notify listener immediately about current state by submitting an initial event
			RobotStateEvent initialEvent = createRobotStateEvent(
					TriggerName.INITIAL_STATE, robot);
			// store initial event as previous event
			_previousEventMap.put(robot, initialEvent);
			// The initial event is stored before delivery so later firings compare against it. It is
			// delivered on the caller's thread, not the worker.
			listener.onRobotStateChanged(initialEvent);
		}
	}

	/**
	 * Removes the specified listener.
	 * 
	 * @param listener
	 *            The listener to be removed.
	 */
	public void removeRobotStateListener(IRobotStateListener listener) {
		if (listener == null) {
			throw new IllegalArgumentException(INVALID_LISTENER_MSG);
		}
		synchronized (_robotStateListener) {
			Robot robot = _robotStateListener.remove(listener);
			// The robot's previous event is dropped only when no other listener shares the robot.
			if (!_robotStateListener.containsValue(robot)) {
				_previousEventMap.remove(robot);
			}
		}
	}

	/**
	 * Configure the KxRReader.
	 * 
	 * @param languageCode
	 *            the language code
	 * @param folder
	 *            the folder containing kxr (!) files.
	 */
	public void configureKxrReader(String languageCode, File folder) {
		_reader.changeLanguage(languageCode);

		List<File> kxrFiles = makeFileListInDataFolder(folder);
		IKxrFileProvider kxrFileProvider = new FileListKxrFileProvider(kxrFiles);
		// Each call adds another provider, and earlier ones stay registered.
		_reader.addKxrFileProvider(kxrFileProvider);
	}

	/**
	 * Create the list of files in the data folder.
	 * 
	 * @param folder
	 *            Folder.
	 * @return a list of files.
	 */
	private static List<File> makeFileListInDataFolder(File folder) {
		List<File> files = new ArrayList<File>();
		// A missing folder yields an empty list, and a provider is still added for it.
		if (!folder.exists()) {
			LOG.warn("Data folder " + folder + " not found.");
			return files;
		}
		// Subfolders are flattened recursively, and every file is listed whatever its extension.
		for (final File fileEntry : folder.listFiles()) {
			if (fileEntry.isDirectory()) {
				for (File subfile : makeFileListInDataFolder(fileEntry)) {
					files.add(subfile);
				}
			} else {
				files.add(fileEntry);
			}
		}
		LOG.debug("File list of KXR providers: " + files.toString());
		return files;
	}

	/**
	 * Save the brake test runtime to acknowledge the brake test stop request.
	 * 
	 * @param runtime
	 *            the SPR runtime
	 */
	public void saveBrakeTestRuntime(SPRRuntime runtime) {
		// Used when a pausing application needs the brake test recovery position unset.
		_brakeTestRuntime = runtime;
	}
}
