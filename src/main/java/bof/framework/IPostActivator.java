/*
 * Declares a single no-argument postActivate callback with no return value.
 */
package bof.framework;

public interface IPostActivator
{
	public void postActivate();
}
