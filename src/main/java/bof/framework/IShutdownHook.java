/*
 * Empty interface that declares no methods for implementors to provide.
 */
package bof.framework;

public interface IShutdownHook
{
}
