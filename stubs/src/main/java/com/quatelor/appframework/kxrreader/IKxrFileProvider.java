// Working replacement for the framework's KXR reader: hands the reader the streams of its files.
package com.quatelor.appframework.kxrreader;

public interface IKxrFileProvider {
	void findKxrStreams(IKxrFilenameFilter fileFilter, IKxrFileProcessor fileProcessor);
}
