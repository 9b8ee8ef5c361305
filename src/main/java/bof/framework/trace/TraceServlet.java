/*
 * Web page that controls request tracing for the current session. GET renders the trace JSP with
 * the session's recording flag and script size, optionally followed by a five-second auto-reload.
 * POST can clear the script, toggle recording and download the script as XML. Toggling also
 * switches UUIDGenerator tracing and log levels. Both methods lazily create the TraceConfig and
 * store it in the session under the same key.
 */
package bof.framework.trace;

import bof.util.UUIDGenerator;
import bof.util.XmlUtility;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.sax.TransformerHandler;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.xml.sax.helpers.AttributesImpl;

public class TraceServlet extends HttpServlet
{
	private static final Logger log = Logger.getLogger(TraceServlet.class);
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		TraceConfig config = (TraceConfig)request.getSession().getAttribute("TraceConfig");
		if (config == null)
		{
			config = new TraceConfig();
			request.getSession().setAttribute("TraceConfig", config);		
		}
		// Exposed as request attributes for the included JSP to render.
		request.setAttribute("TraceConfigIsRecording", config.isRecording());
		request.setAttribute("TraceConfigScriptSize", config.getScript().size());
		response.setContentType("text/html; charset=GBK");
		request.getRequestDispatcher("/vision/trace.jsp").include(request, response);
		
		// The reload script is written after the included page output, so it ends up at the bottom
		// of the page.
		if ("true".equals(request.getParameter("reload")))
		{
			PrintWriter out = response.getWriter();
			out.println("<script>");
			out.println("setTimeout('location.reload()', 5000);");			
			out.println("</script>");
		}
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		request.setCharacterEncoding("GBK");
		
		TraceConfig config = (TraceConfig)request.getSession().getAttribute("TraceConfig");
		if (config == null)
		{
			config = new TraceConfig();
			request.getSession().setAttribute("TraceConfig", config);		
		}
		// Captured before clear and record run, so the page included below shows the state from
		// before this request's changes.
		request.setAttribute("TraceConfigIsRecording", config.isRecording());
		request.setAttribute("TraceConfigScriptSize", config.getScript().size());
		
		// The parameters are handled independently, so one POST can clear, toggle and download in
		// that order.
		if (request.getParameter("clear") != null)
		{
			config.getScript().clear();
		}

		if (request.getParameter("record") != null)
		{
			// Each record submit flips the state. Turning it on assigns a new trace ID from the
			// current time and enables UUIDGenerator tracing; turning it off passes zero.
			config.setRecording(!config.isRecording());	
			if (config.isRecording())
			{
				long traceID = System.currentTimeMillis();
				config.setTraceID(traceID);
				UUIDGenerator.setTrace(true,  traceID);				
			}
			else
			{
				UUIDGenerator.setTrace(false, 0);				
			}
			// Recording raises com.freequery to TRACE and SQL logging to DEBUG. Stopping resets
			// the first to INFO and sets the SQL logger's level to null, so log4j makes it inherit
			// its parent's level.
			Logger.getLogger("com.freequery").setLevel(config.isRecording()? Level.TRACE: Level.INFO);
			Logger.getLogger("org.hibernate.SQL").setLevel(config.isRecording()? Level.DEBUG: null);		
			
			response.setContentType("text/html; charset=GBK");
			request.getRequestDispatcher("/vision/trace.jsp").include(request, response);
			
			// After starting, the script opens a new window on the parent path and moves this page
			// to trace?reload=true, whose GET then refreshes it every five seconds.
			if (config.isRecording())
			{
				response.getWriter().write("<script>");
				response.getWriter().write("window.open('.');");
				response.getWriter().write("location.href = 'trace?reload=true';");
				response.getWriter().write("</script>");
			}
			else
			{
				response.getWriter().write("<script>");
				response.getWriter().write("location.href = 'trace';");
				response.getWriter().write("</script>");				
			}
		}

		if (request.getParameter("download") != null)
		{
			response.setContentType("application/xml");
			response.setHeader("Content-Disposition", "attachment;filename=trace.xml");
			writeRequestList(config, response.getOutputStream());
		}
	}
	
	/**
	 * Writes a Script root with Version and TraceID attributes and one empty Item element per
	 * recorded request, carrying class, method, params and result as attributes. Errors are only
	 * logged, so the downloaded output may stop part way.
	 */
	private void writeRequestList(TraceConfig config, ServletOutputStream out)
	{
		try
		{
			TransformerHandler handler = XmlUtility.newTransformerHandler(out);		
			handler.startDocument();
			AttributesImpl attrs = new AttributesImpl();                                   
			attrs.addAttribute("", "", "Version",	"", "2.0");
			attrs.addAttribute("", "", "TraceID",	"", Long.toString(config.getTraceID()));
			handler.startElement("", "", "Script", attrs);
			
			for (RequestInfo info: config.getScript())
			{
				attrs = new AttributesImpl();
				attrs.addAttribute("", "", "className", "", info.getClassName());
				attrs.addAttribute("", "", "methodName", "", info.getMethodName());
				attrs.addAttribute("", "", "params", "", info.getParams());
				attrs.addAttribute("", "", "result", "", info.getResultString());
	            handler.startElement("", "", "Item", attrs);
	
	            handler.endElement("", "", "Item");				
			}
			
			handler.endElement("", "", "Script");
			handler.endDocument();			
		}
		catch(Exception e)
		{
			log.error(e.getMessage(), e);
		}
	}
}
