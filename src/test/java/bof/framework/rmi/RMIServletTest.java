/*
 * Drives RMIServlet through mock requests. It checks the JSON answer, the order of request and
 * transaction callbacks, and trace recording into the session's TraceConfig.
 */
package bof.framework.rmi;

import static org.junit.Assert.*;

import bof.example.ExampleModule;
import bof.framework.IRequestListener;
import bof.framework.ITransactionListener;
import bof.framework.trace.RequestInfo;
import bof.framework.trace.TraceConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class RMIServletTest
{
	/**
	 * Static so that the anonymous listeners, registered once for the class, can append to it.
	 * clearEvents empties it before each test.
	 */
	private static List<String> events = new ArrayList<String>();
	
	/**
	 * JUnit makes a new instance for each test, so every test starts with a fresh session and no
	 * TraceConfig.
	 */
	private MockHttpSession session = new MockHttpSession();
	
	@BeforeClass
	public static void setUpModule()
	{
		RMIModule.getInstance().getModules().put("example", new ExampleModule());
		RMIModule.getInstance().activate();
		RMIModule.getInstance().getRequestListeners().add(new IRequestListener()
		{
			public void doStartRequest(Object request)
			{
				events.add("start");
			}
			
			public void doEndRequest()
			{
				events.add("end");
			}
		});
		RMIModule.getInstance().getTransactionListeners().add(new ITransactionListener()
		{
			public void doCommit()
			{
				events.add("commit");
			}
			
			public void doRollback()
			{
				events.add("rollback");
			}
		});
	}
	
	@Before
	public void clearEvents()
	{
		events.clear();
	}
	
	private String call(String className, String methodName, String params) throws Exception
	{
		// The servlet reads only the three parameters, not the URL.
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/vision/RMIServlet");
		request.setSession(session);
		request.addParameter("className", className);
		request.addParameter("methodName", methodName);
		request.addParameter("params", params);
		MockHttpServletResponse response = new MockHttpServletResponse();
		// service dispatches the POST to doPost.
		new RMIServlet().service(request, response);
		// The content type is the same on success and on error.
		assertEquals("application/json; charset=UTF-8", response.getContentType());
		return response.getContentAsString();
	}
	
	@Test
	public void answersTheResultAndCommits() throws Exception
	{
		assertEquals("{\"result\":6}", call("example", "sum", "[[1, 2, 3]]"));
		// end comes last because the servlet calls it in finally, after commit.
		assertEquals(Arrays.asList("start", "commit", "end"), events);
	}
	
	@Test
	public void answersTheErrorAndRollsBack() throws Exception
	{
		// A known module with an unknown method reports only the method name as detail. The
		// unknown module below reports module and method.
		assertEquals("{\"error\":\"方法名错误：nope\"}", call("example", "nope", "[]"));
		assertEquals(Arrays.asList("start", "rollback", "end"), events);
		assertEquals("{\"error\":\"方法名错误：missing.sum\"}", call("missing", "sum", "[]"));
	}
	
	@Test
	public void recordsCallsOnlyWhileTracing() throws Exception
	{
		call("example", "sum", "[[1]]");
		// Without a TraceConfig nothing is recorded, and the servlet does not create one.
		assertNull(session.getAttribute("TraceConfig"));
		
		TraceConfig config = new TraceConfig();
		config.setRecording(true);
		session.setAttribute("TraceConfig", config);
		call("example", "hello", "[\"a\"]");
		call("example", "sum", "[[1, 2]]");
		config.setRecording(false);
		// Recording is checked on each call, so this call is left out and the script holds two
		// entries.
		call("example", "sum", "[[4]]");
		
		assertEquals(2, config.getScript().size());
		RequestInfo first = config.getScript().get(0);
		// The params text is kept exactly as sent, and the result text is the whole answer object.
		assertEquals(Arrays.asList("example", "hello", "[\"a\"]", "{\"result\":\"你好，a\"}"),
			Arrays.asList(first.getClassName(), first.getMethodName(), first.getParams(), first.getResultString()));
		assertEquals("sum", config.getScript().get(1).getMethodName());
	}
}
