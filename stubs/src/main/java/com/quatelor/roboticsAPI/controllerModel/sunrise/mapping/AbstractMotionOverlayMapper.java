// Stand-in for the controller framework's mapper of a motion overlay.
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import java.util.Collection;

public abstract class AbstractMotionOverlayMapper {
	/** The overlay classes this mapper maps. */
	public abstract Collection<Class<?>> getMappingTypes();

	/** Maps the overlay at that index of the motion's overlays. */
	protected abstract void mapMotionOverlay(SunriseMappingToken info, int instance);

	/** Puts this mapper into the table for each of its types, replacing the mapper there. */
	public void register(MapperTable table) {
		for (Class<?> type : getMappingTypes()) {
			table.putOverlayMapper(type, this);
		}
	}
}
