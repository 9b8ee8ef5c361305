/*
 * Process-wide singleton that holds the servlet context and checks the bof-config.xml file that
 * ConfigHelper names. config reads that file from the context when the name starts with /WEB-INF/,
 * and from the file system otherwise. getConfigFileURL resolves sibling files the same way. Call
 * setContext first whenever the name lies under /WEB-INF/.
 */
package bof.framework;

import bof.BOFException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.ServletContext;
import javax.xml.parsers.DocumentBuilderFactory;

public class FrameworkConfiguration implements IFrameworkConfiguration
{
	private static FrameworkConfiguration instance = new FrameworkConfiguration();
	
	public static FrameworkConfiguration getInstance()
	{
		return instance;
	}
	
	private FrameworkConfiguration()
	{
		
	}
	
	private ServletContext context;
	
	/**
	 * It is only ever set to true, so it stays true for the life of the process.
	 */
	private boolean configDone = false;
	
	public ServletContext getContext()
	{
		return context;
	}
	
	public void setContext(ServletContext context)
	{
		this.context = context;
	}
	
	public boolean fileExists(String name)
	{
		return new File(name).isFile();
	}
	
	/**
	 * 读取并解析bof-config.xml：/WEB-INF/下的从上下文读，其它的从文件系统读
	 */
	public void config()
	{
		String fileName = ConfigHelper.getInstance().getConfigFileName();
		// A null or missing name returns quietly and leaves configDone as it was. /WEB-INF/ names
		// skip the disk check because they live in the web application.
		if (fileName == null || !fileName.startsWith("/WEB-INF/") && !fileExists(fileName))
		{
			return;
		}
		try (InputStream in = fileName.startsWith("/WEB-INF/")? context.getResourceAsStream(fileName): new FileInputStream(fileName))
		{
			// The document is discarded: the parse only proves that the file is well-formed, so
			// text like "not xml" fails here.
			DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
			configDone = true;
		}
		catch (Exception e)
		{
			// Any failure in opening or parsing becomes CONFIG_FILE_ERROR, with the file name as
			// detail.
			throw new BOFException(FrameworkErrorCode.CONFIG_FILE_ERROR, e).setDetail(fileName);
		}
	}
	
	public boolean isConfigDone()
	{
		return configDone;
	}
	
	/**
	 * bof-config.xml所在目录中的文件，不存在时为null
	 */
	public URL getConfigFileURL(String name)
	{
		String fileName = ConfigHelper.getInstance().getConfigFileName();
		// Keeps everything up to the last slash. "/WEB-INF/bof-config.xml" with "ehcache.xml"
		// gives "/WEB-INF/ehcache.xml". A name with no slash gives just the new name, since -1 + 1
		// is 0.
		String path = fileName.substring(0, fileName.lastIndexOf('/') + 1) + name;
		try
		{
			if (path.startsWith("/WEB-INF/"))
			{
				return context.getResource(path);
			}
			return fileExists(path)? new File(path).toURI().toURL(): null;
		}
		catch (MalformedURLException e)
		{
			return null;
		}
	}
}
