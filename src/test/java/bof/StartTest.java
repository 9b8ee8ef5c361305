/*
 * Boots the web application's Spring context over src/main/webapp. It checks that the framework
 * comes up and that the example module can be called through RMIModule.
 */
package bof;

import static org.junit.Assert.*;

import bof.framework.Framework;
import bof.framework.rmi.RMIModule;
import bof.net.sf.json.JSONArray;

import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletContext;

public class StartTest
{
	@Test
	public void applicationContextActivatesTheFramework()
	{
		NonValidXmlWebApplicationContext context = new NonValidXmlWebApplicationContext();
		// The file-system loader resolves resource paths against the working directory.
		context.setServletContext(new MockServletContext("src/main/webapp", new FileSystemResourceLoader()));
		context.refresh();
		assertTrue(Framework.getInstance().isActived());
		// "[[1, 2, 3]]" is one argument, the list [1, 2, 3], so sum returns 6.
		assertEquals(6, RMIModule.getInstance().getService("example").execute("sum", JSONArray.fromObject("[[1, 2, 3]]")));
	}
}
