// Stand-in for the controller framework's SPR: modules, assignments, a runtime, a description and an
// active device, and whether a hook cancelled it.
package com.quatelor.roboticsAPI.controllerModel.sunrise.api;

import com.quatelor.roboticsAPI.controllerModel.sunrise.SPRRuntime;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class SPR {
	private static final AtomicLong NEXT_ID = new AtomicLong(1);

	private final List<Module> _modules = new CopyOnWriteArrayList<Module>();
	private final List<Assignment> _assignments = new CopyOnWriteArrayList<Assignment>();
	private final SPRRuntime _runtime = new SPRRuntime(this, NEXT_ID.getAndIncrement());
	private volatile String _description = "";
	private volatile Module _activeDevice;
	private volatile boolean _cancelled;

	public void addModule(Module module) {
		_modules.add(module);
	}

	/** The first module of the given type, or null. */
	public <T extends Module> T getModule(Class<T> type) {
		for (Module module : _modules) {
			if (type.isInstance(module)) {
				return type.cast(module);
			}
		}
		return null;
	}

	public void addAssignment(InPort inPort, OutPort outPort) {
		_assignments.add(new Assignment(inPort, outPort));
	}

	public void removeAssignment(Assignment assignment) {
		_assignments.remove(assignment);
	}

	public List<Assignment> getAssignments() {
		return _assignments;
	}

	public SPRRuntime getRuntime() {
		return _runtime;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String description) {
		_description = description;
	}

	public Module getActiveDevice() {
		return _activeDevice;
	}

	public void setActiveDevice(Module activeDevice) {
		_activeDevice = activeDevice;
	}

	public void cancel() {
		_cancelled = true;
	}

	public boolean isCancelled() {
		return _cancelled;
	}
}
