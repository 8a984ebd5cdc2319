// Stand-in for the mastering provider's exception of a failed mastering request.
package com.quatelor.mastering.provider.api.exception;

import com.quatelor.roboticsAPI.deviceModel.MasteringResult;

public class MasteringException extends Exception {
	private static final long serialVersionUID = 1L;
	private final MasteringResult _result;

	public MasteringException(MasteringResult result, String message) {
		super(message);
		_result = result;
	}

	public MasteringResult getResult() {
		return _result;
	}
}
