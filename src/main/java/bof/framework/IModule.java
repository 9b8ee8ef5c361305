/*
 * Declares one no-argument activate method that every implementor must supply.
 */
package bof.framework;

public interface IModule
{
	public void activate();
}
