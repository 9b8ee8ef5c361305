/*
 * Empty interface with no methods, so implementing it adds no obligations.
 */
package bof.framework;

public interface IFrameworkConfiguration
{
}
