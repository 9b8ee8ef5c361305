/*
 * Unchecked application error tied to an error code. getMessage gives the code's text, followed by
 * a full-width colon and the detail once setDetail has set one.
 */
package bof;

/**
 * 应用程序异常：错误码的文本，后接详细信息
 */
public class BOFException extends RuntimeException
{
	private Enum<?> code;
	
	private String detail;
	
	public BOFException(Enum<?> code)
	{
		this(code, null);
	}
	
	public BOFException(Enum<?> code, Throwable cause)
	{
		super(cause);
		this.code = code;
	}
	
	/**
	 * Returns this, so it can chain onto a new exception inside a throw.
	 */
	public BOFException setDetail(String detail)
	{
		this.detail = detail;
		return this;
	}
	
	@Override
	public String getMessage()
	{
		return detail == null ? code.toString() : code + "：" + detail;
	}
}
