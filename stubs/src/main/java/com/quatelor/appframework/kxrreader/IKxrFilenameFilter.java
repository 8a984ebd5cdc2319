// Working replacement for the framework's KXR reader: tells which file names to read.
package com.quatelor.appframework.kxrreader;

public interface IKxrFilenameFilter {
	boolean isFilenameAccepted(String filename);
}
