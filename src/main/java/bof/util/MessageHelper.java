/*
 * Loads one message table per class and answers lookups by key.
 */
package bof.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 错误码的文本：取自与类同名的properties文件（UTF-8）
 */
public class MessageHelper
{
	private Properties messages = new Properties();
	
	private MessageHelper(Class<?> clz)
	{
		// The name is relative to the class's package, e.g. bof/util/CommonErrorCode.properties.
		try (InputStream in = clz.getResourceAsStream(clz.getSimpleName() + ".properties"))
		{
			// A UTF-8 reader is needed because Properties.load on a raw stream reads ISO-8859-1,
			// which would garble Chinese text.
			messages.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
	
	public static MessageHelper getInstance(Class<?> clz)
	{
		// Each call builds a new helper and reads the file again.
		return new MessageHelper(clz);
	}
	
	public String getMessage(String key)
	{
		return messages.getProperty(key);
	}
}
