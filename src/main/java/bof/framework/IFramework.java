/*
 * Empty marker interface with no methods, so any class can implement it freely.
 */
package bof.framework;

public interface IFramework
{
}
