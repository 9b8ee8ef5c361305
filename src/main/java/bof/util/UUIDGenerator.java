/*
 * Keeps a trace flag and a trace ID in static fields shared across the whole process.
 */
package bof.util;

public class UUIDGenerator
{
	private static boolean trace;
	
	private static long traceID;
	
	public static void setTrace(boolean trace, long traceID)
	{
		UUIDGenerator.trace = trace;
		UUIDGenerator.traceID = traceID;
	}
}
