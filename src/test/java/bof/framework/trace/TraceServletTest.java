/*
 * Exercises TraceServlet through mock requests that share one session. GET shows the view, POST
 * record toggles recording, POST download writes the script as XML, and POST clear empties it.
 */
package bof.framework.trace;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TraceServletTest
{
	private MockHttpSession session = new MockHttpSession();
	
	private MockHttpServletRequest request;
	
	/**
	 * Sends one request with at most one flag parameter, set to "true". The request is kept so
	 * that its attributes can be checked afterwards.
	 */
	private MockHttpServletResponse send(String method, String parameter) throws Exception
	{
		request = new MockHttpServletRequest(method, "/vision/trace");
		request.setSession(session);
		if (parameter != null)
		{
			request.addParameter(parameter, "true");
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		// after the included view has written, a container refuses the output stream: only download may take it
		response.setOutputStreamAccessAllowed("download".equals(parameter));
		new TraceServlet().service(request, response);
		return response;
	}
	
	private TraceConfig config()
	{
		// The tests rely on an earlier request having made the servlet store a TraceConfig in the
		// session.
		return (TraceConfig)session.getAttribute("TraceConfig");
	}
	
	@Test
	public void getShowsTheView() throws Exception
	{
		MockHttpServletResponse response = send("GET", null);
		// GET exposes the recording flag and the script size as request attributes before it
		// includes the view.
		assertEquals(false, request.getAttribute("TraceConfigIsRecording"));
		assertEquals(0, request.getAttribute("TraceConfigScriptSize"));
		assertEquals("/vision/trace.jsp", response.getIncludedUrl());
		// A plain GET writes nothing itself, and the mock include adds no content.
		assertEquals("", response.getContentAsString());
		// With reload, the servlet also writes a script that reloads the page.
		assertTrue(send("GET", "reload").getContentAsString().contains("location.reload()"));
	}
	
	@Test
	public void postRecordSwitchesRecording() throws Exception
	{
		MockHttpServletResponse response = send("POST", "record");
		assertTrue(config().isRecording());
		// Switching recording on assigns a positive trace ID.
		assertTrue(config().getTraceID() > 0);
		assertEquals("/vision/trace.jsp", response.getIncludedUrl());
		// While recording, the page redirects to trace?reload=true. After recording is switched
		// off, it redirects to plain trace.
		assertTrue(response.getContentAsString().endsWith("location.href = 'trace?reload=true';</script>"));
		
		assertTrue(send("POST", "record").getContentAsString().endsWith("location.href = 'trace';</script>"));
		assertFalse(config().isRecording());
	}
	
	@Test
	public void postDownloadsAndClearsTheScript() throws Exception
	{
		// This GET makes the servlet store the TraceConfig that config() then returns.
		send("GET", null);
		config().setTraceID(42);
		config().getScript().add(new RequestInfo("example", "hello", "[\"a\"]", "{\"result\":\"a\"}"));
		config().getScript().add(new RequestInfo("example", "sum", "[[1]]", "{\"result\":1}"));
		
		MockHttpServletResponse response = send("POST", "download");
		assertEquals("application/xml", response.getContentType());
		Element script = DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(new ByteArrayInputStream(response.getContentAsByteArray())).getDocumentElement();
		assertEquals("Script", script.getTagName());
		// The trace ID becomes the TraceID attribute of the root element.
		assertEquals("42", script.getAttribute("TraceID"));
		NodeList items = script.getElementsByTagName("Item");
		assertEquals(2, items.getLength());
		Element item = (Element)items.item(0);
		// Each RequestInfo becomes an Item, in script order, with its four values as attributes.
		assertEquals("example hello [\"a\"] {\"result\":\"a\"}", item.getAttribute("className") + " " + item.getAttribute("methodName")
			+ " " + item.getAttribute("params") + " " + item.getAttribute("result"));
		assertEquals("sum", ((Element)items.item(1)).getAttribute("methodName"));
		
		// clear empties the script held in the session.
		send("POST", "clear");
		assertTrue(config().getScript().isEmpty());
	}
}
