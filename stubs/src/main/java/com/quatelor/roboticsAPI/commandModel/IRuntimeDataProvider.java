// Stand-in for the controller framework's motion that carries runtime data.
package com.quatelor.roboticsAPI.commandModel;

public interface IRuntimeDataProvider<T> {
	/** Creates the motion's runtime data, which the motion then keeps. */
	T createRuntimeData();

	/** The runtime data created last, or null. */
	T getRuntimeData();
}
