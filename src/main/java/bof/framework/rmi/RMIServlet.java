/*
 * Servlet entry point for RPC calls. It reads the module key, the method name and the JSON
 * parameter text, and answers one JSON object. The steps run in a fixed order: start request,
 * lookup and execute, commit or rollback, end request, optional trace recording, then the response
 * write.
 */
package bof.framework.rmi;

import bof.BOFException;
import bof.framework.trace.RequestInfo;
import bof.framework.trace.TraceConfig;
import bof.net.sf.json.JSONArray;
import bof.util.CommonErrorCode;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

/**
 * RPC调用：POST className（模块的键）、methodName、params（JSON数组），回答JSON对象：result或error
 */
public class RMIServlet extends HttpServlet
{
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException
	{
		// Must come before the first getParameter, so that non-ASCII parameters decode as UTF-8.
		request.setCharacterEncoding("UTF-8");
		String className = request.getParameter("className");
		String methodName = request.getParameter("methodName");
		String params = request.getParameter("params");
		RMIModule rmi = RMIModule.getInstance();
		JSONObject answer = new JSONObject();
		rmi.doStartRequest(request);
		try
		{
			ClientService service = rmi.getService(className);
			if (service == null)
			{
				// An unknown module key reports both names as detail, e.g. "missing.sum".
				throw new BOFException(CommonErrorCode.METHOD_NAME_ERROR).setDetail(className + "." + methodName);
			}
			answer.element("result", service.execute(methodName, JSONArray.fromObject(params)));
			rmi.doCommit();
		}
		catch (RuntimeException e)
		{
			// Only runtime exceptions roll back. The exception's message, for a BOFException its
			// code text plus detail, becomes the error value.
			rmi.doRollback();
			answer.element("error", e.getMessage());
		}
		finally
		{
			// Runs after commit or rollback, so listeners always see end last.
			rmi.doEndRequest();
		}
		
		// getSession creates a session when the request has none. A call is recorded only while a
		// TraceConfig is present and recording.
		TraceConfig config = (TraceConfig)request.getSession().getAttribute("TraceConfig");
		if (config != null && config.isRecording())
		{
			config.getScript().add(new RequestInfo(className, methodName, params, answer.toString()));
		}
		response.setContentType("application/json; charset=UTF-8");
		response.getWriter().write(answer.toString());
	}
}
