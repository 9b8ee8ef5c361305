/*
 * Checks that activation calls each callback of a module that implements all the lifecycle
 * interfaces. The required order is setFramework, activate, postActivate, then afterStartup. It
 * also checks that the framework is then marked active.
 */
package bof.framework;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;

public class FrameworkTest
{
	/**
	 * Static so that the callbacks can write to it. It is never cleared, so the test expects a
	 * single activation per run.
	 */
	private static List<String> calls = new ArrayList<String>();
	
	public static class TestModule implements IModule, IFrameworkAware, IPostActivator, IFrameworkListener
	{
		public void setFramework(IFramework framework)
		{
			calls.add("setFramework");
		}
		
		public void activate()
		{
			calls.add("activate");
		}
		
		public void postActivate()
		{
			calls.add("postActivate");
		}
		
		public void afterStartup()
		{
			calls.add("afterStartup");
		}
	}
	
	@Test
	public void activateCallsTheModulesInOrder()
	{
		// The test expects the configuration found through this context to let activation finish.
		FrameworkConfiguration.getInstance().setContext(new MockServletContext("src/main/webapp", new FileSystemResourceLoader()));
		Framework.getInstance().getModules().put("test", new TestModule());
		Framework.getInstance().activate();
		assertEquals(Arrays.asList("setFramework", "activate", "postActivate", "afterStartup"), calls);
		assertTrue(Framework.getInstance().isActived());
	}
}
