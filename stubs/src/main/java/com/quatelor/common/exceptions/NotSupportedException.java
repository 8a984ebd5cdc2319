// Working replacement for the framework's exception of that name.
package com.quatelor.common.exceptions;

public class NotSupportedException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public NotSupportedException(String message) {
		super(message);
	}
}
