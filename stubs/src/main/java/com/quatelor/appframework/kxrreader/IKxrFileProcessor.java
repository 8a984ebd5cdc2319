// Working replacement for the framework's KXR reader: reads one file's stream.
package com.quatelor.appframework.kxrreader;

import java.io.IOException;
import java.io.InputStream;

public interface IKxrFileProcessor {
	void readKxrFileStream(InputStream stream) throws IOException;
}
