/*
 * Checks that ClientService runs a module's public methods by name with JSON arguments. It also
 * checks how each kind of failure turns into a BOFException message.
 */
package bof.framework.rmi;

import static org.junit.Assert.*;

import bof.BOFException;
import bof.framework.IModule;
import bof.net.sf.json.JSONArray;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ClientServiceTest
{
	public static class TestModule implements IModule
	{
		/**
		 * One shared instance, so that the test can check it comes back as the very same object.
		 */
		static final BOFException thrown = new BOFException(bof.util.CommonErrorCode.UNKOWN_ERROR);
		
		public void activate()
		{
		}
		
		public String repeat(String text, int times)
		{
			return text.repeat(times);
		}
		
		public List<Integer> doubled(List<Integer> numbers)
		{
			return Arrays.asList(numbers.get(0) * 2, numbers.get(1) * 2);
		}
		
		public void raise(String kind)
		{
			switch (kind)
			{
				case "npe": throw new NullPointerException();
				case "arg": throw new IllegalArgumentException();
				case "bof": throw thrown;
				default: throw new IllegalStateException();
			}
		}
	}
	
	private static ClientService service;
	
	@BeforeClass
	public static void setUp()
	{
		RMIModule.getInstance().getModules().put("test", new TestModule());
		// Activated after registering, so that getService finds the module.
		RMIModule.getInstance().activate();
		service = RMIModule.getInstance().getService("test");
	}
	
	@Test
	public void executesPublicMethodsByName()
	{
		// The JSON number 2 becomes the int times, which gives "abab".
		assertEquals("abab", service.execute("repeat", JSONArray.fromObject("[\"ab\", 2]")));
		// The inner array becomes the List<Integer> argument, so [1, 4] doubles to [2, 8].
		assertEquals(Arrays.asList(2, 8), service.execute("doubled", JSONArray.fromObject("[[1, 4]]")));
	}
	
	private static BOFException failure(String methodName, String params)
	{
		try
		{
			service.execute(methodName, JSONArray.fromObject(params));
		}
		catch (BOFException e)
		{
			return e;
		}
		// Reached only when the call returns normally.
		throw new AssertionError("no BOFException");
	}
	
	@Test
	public void errorsCarryTheirCodeAndDetail()
	{
		// An unknown method name reports the bare name as detail.
		assertEquals("方法名错误：missing", failure("missing", "[]").getMessage());
		assertTrue(failure("repeat", "[\"ab\"]").getMessage().startsWith("参数个数错误：方法\"repeat\"的参数的个数为 2"));
		// An object where an int is expected gives the parameter-type text with no detail.
		assertEquals("参数类型错误", failure("repeat", "[\"ab\", {}]").getMessage());
		assertEquals("空指针错误", failure("raise", "[\"npe\"]").getMessage());
		// An IllegalArgumentException thrown inside the method gets the same parameter-type text
		// as a bad argument.
		assertEquals("参数类型错误", failure("raise", "[\"arg\"]").getMessage());
		// A BOFException thrown by the method passes through unwrapped.
		assertSame(TestModule.thrown, failure("raise", "[\"bof\"]"));
		// Any other exception becomes the unknown-error text.
		assertEquals("未知错误", failure("raise", "[\"other\"]").getMessage());
	}
}
