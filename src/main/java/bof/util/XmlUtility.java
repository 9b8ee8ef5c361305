/*
 * Creates a SAX handler that writes the events it receives as XML to the given stream, declaring
 * UTF-8 as the encoding.
 */
package bof.util;

import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

public class XmlUtility
{
	public static TransformerHandler newTransformerHandler(OutputStream out) throws TransformerConfigurationException
	{
		// The cast relies on the factory being a SAXTransformerFactory, as the JDK default one is.
		TransformerHandler handler = ((SAXTransformerFactory)TransformerFactory.newInstance()).newTransformerHandler();
		handler.getTransformer().setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		// Callers must still send startDocument and endDocument, and they keep the job of closing
		// the stream.
		handler.setResult(new StreamResult(out));
		return handler;
	}
}
