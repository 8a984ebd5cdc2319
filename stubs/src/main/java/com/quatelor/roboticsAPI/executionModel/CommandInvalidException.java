// Stand-in for the controller framework's exception for a command that cannot run.
package com.quatelor.roboticsAPI.executionModel;

public class CommandInvalidException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CommandInvalidException(String message) {
		super(message);
	}
}
