// Stand-in for the controller framework's mapper table: one mapper per motion class and one per overlay
// class. A motion or overlay is mapped by the mapper of its class or, failing that, of its nearest
// superclass.
package com.quatelor.roboticsAPI.controllerModel.sunrise.mapping;

import com.quatelor.roboticsAPI.motionModel.IMotion;
import com.quatelor.roboticsAPI.motionModel.IMotionOverlay;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MapperTable {
	private final Map<Class<?>, AbstractMotionMapper> _motionMappers = new ConcurrentHashMap<Class<?>, AbstractMotionMapper>();
	private final Map<Class<?>, AbstractMotionOverlayMapper> _overlayMappers = new ConcurrentHashMap<Class<?>, AbstractMotionOverlayMapper>();

	void putMotionMapper(Class<?> type, AbstractMotionMapper mapper) {
		_motionMappers.put(type, mapper);
	}

	void putOverlayMapper(Class<?> type, AbstractMotionOverlayMapper mapper) {
		_overlayMappers.put(type, mapper);
	}

	/** Maps the motion's SPR, then each overlay the motion carries. */
	public void map(IMotion motion, SunriseMappingToken info) {
		AbstractMotionMapper mapper = find(_motionMappers, motion.getClass());
		if (mapper != null) {
			mapper.map(info);
		}
		List<IMotionOverlay> overlays = motion.getMotionOverlays();
		for (int i = 0; i < overlays.size(); i++) {
			AbstractMotionOverlayMapper overlayMapper = find(_overlayMappers, overlays.get(i).getClass());
			if (overlayMapper != null) {
				overlayMapper.mapMotionOverlay(info, i);
			}
		}
	}

	private static <M> M find(Map<Class<?>, M> mappers, Class<?> type) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			M mapper = mappers.get(c);
			if (mapper != null) {
				return mapper;
			}
		}
		return null;
	}
}
