/*
 * Callback contract for code that consumes an input stream.
 */
package bof;

import java.io.InputStream;

public interface StreamHandler
{
	public void handleStream(InputStream in);
}
