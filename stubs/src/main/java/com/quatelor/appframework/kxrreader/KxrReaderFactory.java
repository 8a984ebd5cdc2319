// Working replacement for the framework's KXR reader. It reads a plain XML format of its own:
// <kxr module="Module" language="en"><text key="Key">Text</text>...</kxr>
package com.quatelor.appframework.kxrreader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class KxrReaderFactory {

	public IKxrReader createKxrReader(String language, IKxrFileProvider[] providers) {
		KxrReader reader = new KxrReader(language);
		for (IKxrFileProvider provider : providers) {
			reader.addKxrFileProvider(provider);
		}
		return reader;
	}

	private static final class KxrReader implements IKxrReader, IKxrFileProcessor {
		/** language, module and key, joined by a line break -> text */
		private final Map<String, String> _texts = new ConcurrentHashMap<String, String>();
		private volatile String _language;

		KxrReader(String language) {
			_language = language;
		}

		@Override
		public String getLocalizedValue(String module, String key) {
			String text = _texts.get(_language + "\n" + module + "\n" + key);
			return text == null ? key : text;
		}

		@Override
		public void changeLanguage(String language) {
			_language = language;
		}

		@Override
		public void addKxrFileProvider(IKxrFileProvider provider) {
			provider.findKxrStreams(new IKxrFilenameFilter() {
				@Override
				public boolean isFilenameAccepted(String filename) {
					return filename.endsWith(".kxr");
				}
			}, this);
		}

		@Override
		public void readKxrFileStream(InputStream stream) throws IOException {
			Element root;
			try {
				root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
			} catch (Exception e) {
				throw new IOException("Not a KXR file: " + e.getMessage(), e);
			}
			String prefix = root.getAttribute("language") + "\n" + root.getAttribute("module") + "\n";
			NodeList texts = root.getElementsByTagName("text");
			for (int i = 0; i < texts.getLength(); i++) {
				Element text = (Element) texts.item(i);
				_texts.put(prefix + text.getAttribute("key"), text.getTextContent());
			}
		}
	}
}
