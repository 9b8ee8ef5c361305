/*
 * Common error codes whose text comes from CommonErrorCode.properties, looked up by constant name
 * and loaded once at class initialisation.
 */
package bof.util;

public enum CommonErrorCode
{
	METHOD_NAME_ERROR,
	PARAM_COUNT_ERROR,
	PARAM_TYPE_ERROR,
	NULL_POINTER_ERROR,
	HIBERNATE_EXCEPTION,
	UNKOWN_ERROR,
	;
	
	private static final MessageHelper helper = MessageHelper.getInstance(CommonErrorCode.class);
	
	@Override
	public String toString()
	{
		// Gives null when the key is missing.
		return helper.getMessage(name());
	}
}
