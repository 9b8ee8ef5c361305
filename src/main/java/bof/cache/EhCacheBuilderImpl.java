/*
 * Holds a single public static URL, shared by every user of the class.
 */
package bof.cache;

import java.net.URL;

public class EhCacheBuilderImpl
{
	public static URL configXml;
}
