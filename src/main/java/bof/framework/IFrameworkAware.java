/*
 * Declares one setter through which an implementor is handed an IFramework instance.
 */
package bof.framework;

public interface IFrameworkAware
{
	public void setFramework(IFramework framework);
}
