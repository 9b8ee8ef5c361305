/*
 * Framework error codes whose display text is looked up by constant name through MessageHelper.
 */
package bof.framework;

import bof.util.MessageHelper;

public enum FrameworkErrorCode
{
	CONFIG_FILE_ERROR,
	CONFIG_FILE_MISSING,
	;
	
	private static final MessageHelper helper = MessageHelper.getInstance(FrameworkErrorCode.class);
	
	
	@Override
	public String toString()
	{
		return helper.getMessage(name());
	}
}
