// Stand-in for the controller framework's message helpers.
package com.quatelor.roboticsAPI.controllerModel.sunrise.connectionLib;

public final class MessageUtilities {
	private MessageUtilities() {
	}

	public static int getSegmentCount(Message msg) {
		return msg.getSegments().size();
	}

	/** The segment at the index if it has the given type, else null. */
	public static Message getSegment(Message msg, int index, String segmentType) {
		Message segment = msg.getSegments().get(index);
		return segmentType.equals(segment.getSegmentType()) ? segment : null;
	}
}
