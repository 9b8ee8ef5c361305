/*
 * Reads a properties file from a file-system path once, in the constructor, and answers lookups
 * from it. An I/O failure surfaces as UncheckedIOException.
 */
package bof.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class PropertiesUtil
{
	private Properties properties = new Properties();
	
	public PropertiesUtil(String fileName)
	{
		try (InputStream in = new FileInputStream(fileName))
		{
			// Loading from a stream reads ISO-8859-1, unlike MessageHelper, which reads UTF-8.
			properties.load(in);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
	
	public String getValue(String key)
	{
		return properties.getProperty(key);
	}
}
