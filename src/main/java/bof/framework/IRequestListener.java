/*
 * Pairs a start callback that takes the request as an untyped Object with an end callback that
 * takes no arguments.
 */
package bof.framework;

public interface IRequestListener
{
	public void doStartRequest(Object request);

	public void doEndRequest();
}
