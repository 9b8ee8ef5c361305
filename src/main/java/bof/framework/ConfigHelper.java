/*
 * Finds the bof-config.xml configuration file, preferring one under WEB-INF and otherwise building
 * its path from a directory named in bioffice.properties. The servlet context is captured from
 * FrameworkConfiguration only when the singleton is first created. getInstance must therefore run
 * before any lookup, or context stays null. isConfigFileOK combines the file check with the
 * framework's activation state.
 */
package bof.framework;

import bof.util.CommonUtil;
import bof.util.PropertiesUtil;

import java.net.MalformedURLException;

import javax.servlet.ServletContext;

public class ConfigHelper
{
	private ConfigHelper()
	{
		
	}
	
	private static ConfigHelper instance;
	
	public static synchronized ConfigHelper getInstance()
	{
		if (instance == null)
		{
			instance = new ConfigHelper();
			context = FrameworkConfiguration.getInstance().getContext();
		}
		return instance;		
	}
	
	/**
	 * Static and shared by all callers; assigned once, inside getInstance, from the framework
	 * configuration.
	 */
	private static ServletContext context;
	
	/**
	 * Returns 2 when WEB-INF holds the file, and 1 when the properties file names a directory that
	 * contains it. Returns 0 when the properties file exists but gives no directory or the file is
	 * absent there, and -1 when there is no properties file.
	 */
	public int checkConfigFile()
	{
		if (hasWebInfConfigFile())
		{
			return 2;
		}
		else
		{
			if (FrameworkConfiguration.getInstance().fileExists("bioffice.properties"))
			{
				PropertiesUtil prop = new PropertiesUtil("bioffice.properties");
				String key = CommonUtil.getInstance().getConfigKeyName(context, "configFileDir");
				String fileName = prop.getValue(key);
				if (fileName != null)
				{
					if (FrameworkConfiguration.getInstance().fileExists(fileName + "/bof-config.xml"))
					{
						return 1;
					}
				}
				return 0;
			}
			else
			{
				return -1;
			}
		}
	}

	public String getConfigFileName()
	{
		String fileName = null;
		if (hasWebInfConfigFile())
		{
			fileName = "/WEB-INF/bof-config.xml";
		}
		else
		{
			if (FrameworkConfiguration.getInstance().fileExists("bioffice.properties"))
			{
				PropertiesUtil prop = new PropertiesUtil("bioffice.properties");
				String key = CommonUtil.getInstance().getConfigKeyName(context, "configFileDir");
				fileName = prop.getValue(key);
				if (fileName != null)
				{
					fileName += "/bof-config.xml";
				}
			}
		}
		return fileName;
	}
	
	private boolean hasWebInfConfigFile()
	{
		try
		{
			return context.getResource("/WEB-INF/bof-config.xml") != null;
		}
		catch (MalformedURLException e)
		{
			return false;
		}
	}
	
	/**
	 * True only for results 1 or 2 together with an active framework.
	 */
	public boolean isConfigFileOK()
	{
		return checkConfigFile() > 0 && Framework.getInstance().isActived();
	}
	
}
