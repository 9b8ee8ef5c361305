/*
 * Stateless singleton that names per-application settings.
 */
package bof.util;

import javax.servlet.ServletContext;

public class CommonUtil
{
	private static CommonUtil instance = new CommonUtil();
	
	public static CommonUtil getInstance()
	{
		return instance;
	}
	
	/**
	 * 本应用的设置在共用的bioffice.properties中的键：上下文路径（不带开头的/）.名称，根上下文只用名称
	 */
	public String getConfigKeyName(ServletContext context, String name)
	{
		String path = context.getContextPath();
		// Context path "/vision" with "configFileDir" gives "vision.configFileDir". The root
		// context path is empty, which gives just "configFileDir".
		return path.isEmpty() ? name : path.substring(1) + "." + name;
	}
}
