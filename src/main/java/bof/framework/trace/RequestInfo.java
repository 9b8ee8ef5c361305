/*
 * Immutable record of one traced RPC call: module key, method name, the raw params text, and the
 * whole JSON answer text, e.g. {"result":6} or an error object.
 */
package bof.framework.trace;

public class RequestInfo
{
	private String className;
	
	private String methodName;
	
	private String params;
	
	private String resultString;
	
	public RequestInfo(String className, String methodName, String params, String resultString)
	{
		this.className = className;
		this.methodName = methodName;
		this.params = params;
		this.resultString = resultString;
	}

	public String getClassName()
	{
		return className;
	}

	public String getMethodName()
	{
		return methodName;
	}

	public String getParams()
	{
		return params;
	}

	public String getResultString()
	{
		return resultString;
	}
}
