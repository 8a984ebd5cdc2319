// Stand-in for the controller framework's mapper of a motion's SPR.
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import java.util.Collection;

public abstract class AbstractMotionMapper {
	/** The motion classes this mapper maps. */
	public abstract Collection<Class<?>> getMappingTypes();

	protected abstract void map(SunriseMappingToken info);

	/** Puts this mapper into the table for each of its types, replacing the mapper there. */
	public void register(MapperTable table) {
		for (Class<?> type : getMappingTypes()) {
			table.putMotionMapper(type, this);
		}
	}
}
