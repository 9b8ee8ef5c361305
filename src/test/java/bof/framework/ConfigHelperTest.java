/*
 * Walks checkConfigFile through its outcomes as files appear. It returns -1 without
 * bioffice.properties, 0 when the named directory lacks bof-config.xml, 1 when the directory has
 * one, and 2 once /WEB-INF/bof-config.xml exists. It also checks that activation without a valid
 * configuration still serves the rmi module but leaves the framework inactive. Registrations go
 * into shared singletons and stay for later tests in the same JVM.
 */
package bof.framework;

import static org.junit.Assert.*;

import bof.example.ExampleModule;
import bof.framework.rmi.RMIModule;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockServletContext;

public class ConfigHelperTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	/**
	 * Written in the working directory and deleted after each test, so that it does not leak into
	 * other tests.
	 */
	private File properties = new File("bioffice.properties");
	
	@After
	public void tearDown()
	{
		properties.delete();
	}
	
	private static void write(File file, String text) throws IOException
	{
		// getAbsoluteFile is needed because a bare name such as bioffice.properties has no parent.
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
	}
	
	@Test
	public void findsTheConfigurationFile() throws IOException
	{
		MockServletContext context = new MockServletContext("file:" + folder.getRoot());
		// Makes the settings key vision.configFileDir, the form CommonUtil builds for this path.
		context.setContextPath("/vision");
		FrameworkConfiguration.getInstance().setContext(context);
		ConfigHelper helper = ConfigHelper.getInstance();
		Framework.getInstance().getModules().put("rmi", RMIModule.getInstance());
		// Fails the test if activation ever reaches this module.
		Framework.getInstance().getModules().put("other", () -> fail("activated without a configuration"));
		RMIModule.getInstance().getModules().put("example", new ExampleModule());
		
		assertEquals(-1, helper.checkConfigFile());
		Framework.getInstance().activate();
		assertNotNull(RMIModule.getInstance().getService("example"));
		assertFalse(Framework.getInstance().isActived());
		
		File dir = new File(folder.getRoot(), "conf");
		write(properties, "vision.configFileDir=" + dir.getPath());
		assertEquals(0, helper.checkConfigFile());
		
		write(new File(dir, "bof-config.xml"), "<bof-config/>");
		write(new File(dir, "ehcache.xml"), "<ehcache/>");
		assertEquals(1, helper.checkConfigFile());
		assertEquals(dir.getPath() + "/bof-config.xml", helper.getConfigFileName());
		assertEquals(new File(dir, "ehcache.xml").toURI().toURL(), FrameworkConfiguration.getInstance().getConfigFileURL("ehcache.xml"));
		
		// Malformed XML must leave the framework inactive without throwing out of activate.
		write(new File(dir, "bof-config.xml"), "not xml");
		Framework.getInstance().activate();
		assertFalse(Framework.getInstance().isActived());
		
		write(new File(folder.getRoot(), "WEB-INF/bof-config.xml"), "<bof-config/>");
		// The /WEB-INF/ file wins even though the directory's file still exists.
		assertEquals(2, helper.checkConfigFile());
		assertEquals("/WEB-INF/bof-config.xml", helper.getConfigFileName());
	}
}
