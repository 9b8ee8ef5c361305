/*
 * Per-session trace state: the recording flag, the identifier assigned when recording starts, and
 * the list of recorded requests written out on download.
 */
package bof.framework.trace;

import java.util.ArrayList;
import java.util.List;

public class TraceConfig
{
	@SuppressWarnings("unchecked")
	private List<RequestInfo> script = new ArrayList<RequestInfo>();
	
	/**
	 * Milliseconds time set by the servlet when recording begins; zero until then.
	 */
	private long traceID;
	
	private boolean recording;

	public boolean isRecording()
	{
		return recording;
	}

	public void setRecording(boolean recording)
	{
		this.recording = recording;
	}

	@SuppressWarnings("unchecked")
	public List<RequestInfo> getScript()
	{
		return script;
	}

	@SuppressWarnings("unchecked")
	public void setScript(List<RequestInfo> script)
	{
		this.script = script;
	}

	public long getTraceID()
	{
		return traceID;
	}

	public void setTraceID(long traceID)
	{
		this.traceID = traceID;
	}	
}
