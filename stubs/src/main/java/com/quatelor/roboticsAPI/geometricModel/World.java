// Stand-in for the controller framework's world and its root frame.
package com.quatelor.roboticsAPI.geometricModel;

import com.quatelor.roboticsAPI.geometricModel.math.Transformation;

public class World {
	public static final World Current = new World();

	private final ObjectFrame _rootFrame = new ObjectFrame("World", null, Transformation.IDENTITY);

	public ObjectFrame getRootFrame() {
		return _rootFrame;
	}
}
