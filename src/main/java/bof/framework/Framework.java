/*
 * Singleton that starts the registered modules once configuration is complete and exposes modules
 * and shutdown hooks by key. activate loads configuration first. If configuration is incomplete,
 * only an RMIModule is activated and the framework stays inactive. Otherwise modules are wired and
 * activated, then post-activated, then told of startup, in three separate passes. Each phase
 * therefore sees every module already through the previous one.
 */
package bof.framework;

import bof.cache.EhCacheBuilderImpl;
import bof.framework.rmi.RMIModule;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class Framework implements IFramework
{
	private static final Logger log = Logger.getLogger(Framework.class);
	
	private static Framework framework = new Framework();
	
	private Framework()
	{
		
	}
	
	public static Framework getInstance()
	{
		return framework;
	}

	/**
	 * Static flag set only after every phase finishes. An exception in any phase leaves it false,
	 * so a later activate call runs all phases again from the start.
	 */
	static boolean actived = false;
	
	@SuppressWarnings("unchecked")
	private Map<String, IModule> modules = new HashMap<String, IModule>();
	
	@SuppressWarnings("unchecked")
	private Map<String, IShutdownHook> shutdownHooks = new HashMap<String, IShutdownHook>();
	
	public void activate()
	{
		if (actived)
		{
			return;
		}
		try
		{
			FrameworkConfiguration.getInstance().config();
			if (!FrameworkConfiguration.getInstance().isConfigDone())
			{
				// Configuration incomplete: only the first RMIModule met in map iteration order is
				// activated, and actived stays false.
				for (IModule module: modules.values())
				{
					if (module instanceof RMIModule)
					{
						module.activate();
						return;
					}
				}

				return;
			}
	
			// Assigned before the module passes, so the cache builder's ehcache.xml location is in
			// place when modules activate.
			EhCacheBuilderImpl.configXml = FrameworkConfiguration.getInstance().getConfigFileURL("ehcache.xml");
			
			for (IModule module: modules.values())
			{
				if (module instanceof IFrameworkAware)
				{
					((IFrameworkAware)module).setFramework(this);
				}
				module.activate();
			}
			for (IModule module: modules.values())
			{
				if (module instanceof IPostActivator)
				{
					((IPostActivator)module).postActivate();
				}
			}
			for (IModule module: modules.values())
			{
				if (module instanceof IFrameworkListener)
				{
					((IFrameworkListener)module).afterStartup();
				}
			}
			
			actived = true;
			log.info("框架已启动");
		}
		catch(Exception e)
		{
			// Failures are logged, not thrown; callers can detect them only through isActived
			// returning false.
			log.error(e.getMessage(), e);
		}
	}
	
	public boolean isActived()
	{
		return actived;
	}

	@SuppressWarnings("unchecked")
	public IModule getModule(String key)
	{
		return modules.get(key);
	}
	
	@SuppressWarnings("unchecked")
	public Map<String, IModule> getModules()
	{
		return modules;
	}
	
	@SuppressWarnings("unchecked")
	public void setModules(Map<String, IModule> modules)
	{
		this.modules = modules;
	}
	
	@SuppressWarnings("unchecked")
	public IShutdownHook getShutdownHook(String key)
	{
		return shutdownHooks.get(key);
	}
	
	@SuppressWarnings("unchecked")
	public Map<String, IShutdownHook> getShutdownHooks()
	{
		return shutdownHooks;
	}
	
	@SuppressWarnings("unchecked")
	public void setShutdownHooks(Map<String, IShutdownHook> shutdownHooks)
	{
		this.shutdownHooks = shutdownHooks;
	}	
	
	public IFrameworkConfiguration getFrameworkConfiguraion()
	{
		return FrameworkConfiguration.getInstance();
	}
	
	public Object getServletContext()
	{
		return FrameworkConfiguration.getInstance().getContext();
	}
}
