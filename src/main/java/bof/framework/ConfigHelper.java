package bof.framework;

import bof.util.CommonUtil;
import bof.util.PropertiesUtil;

import javax.servlet.ServletContext;

public class ConfigHelper
{
	private ConfigHelper()
	{
		
	}
	
	private static ConfigHelper instance;
	
	public static ConfigHelper getInstance()
	{
		if (instance == null)
		{
			instance = new ConfigHelper();
			context = FrameworkConfiguration.getInstance().getContext();
		}
		return instance;		
	}
	
	private static ServletContext context;
	
	public int checkConfigFile()
	{
		if (context.getResourceAsStream("/WEB-INF/bof-config.xml") != null)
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
		if (context.getResourceAsStream("/WEB-INF/bof-config.xml") != null)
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
	
	public boolean isConfigFileOK()
	{
		return checkConfigFile() > 0 && Framework.getInstance().isActived();
	}
	
}
