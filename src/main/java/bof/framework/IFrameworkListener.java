/*
 * Declares a single no-argument callback, afterStartup, that returns nothing.
 */
package bof.framework;

public interface IFrameworkListener
{
	public void afterStartup();
}
