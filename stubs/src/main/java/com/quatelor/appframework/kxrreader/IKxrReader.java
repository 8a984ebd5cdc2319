// Working replacement for the framework's KXR reader.
package com.quatelor.appframework.kxrreader;

public interface IKxrReader {
	/** The text of the key in the module, in the reader's language, or the key itself where none is found. */
	String getLocalizedValue(String module, String key);

	void changeLanguage(String language);

	void addKxrFileProvider(IKxrFileProvider provider);
}
