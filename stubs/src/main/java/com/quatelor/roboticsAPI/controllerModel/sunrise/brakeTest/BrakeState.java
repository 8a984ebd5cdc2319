// Stand-in for the controller framework's brake states, worst first; each has the level its result is
// logged at.
package com.quatelor.roboticsAPI.controllerModel.sunrise.brakeTest;

public enum BrakeState {
	BRAKE_ERROR(LogLevel.Error), BRAKE_WARNING(LogLevel.Warning), BRAKE_MAX_UNKNOWN(LogLevel.Info), BRAKE_OK(LogLevel.Info);

	public enum LogLevel {
		Info, Warning, Error
	}

	private final LogLevel _logLevel;

	private BrakeState(LogLevel logLevel) {
		_logLevel = logLevel;
	}

	public LogLevel getLogLevel() {
		return _logLevel;
	}
}
