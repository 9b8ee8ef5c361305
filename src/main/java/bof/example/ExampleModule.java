/*
 * Sample module with nothing to do on activation. RPC tests call its hello and sum methods by
 * name.
 */
package bof.example;

import bof.framework.IModule;

import java.util.List;

/**
 * 示例模块：在applicationContext.xml中以example注册，其公共方法可通过RPC调用
 */
public class ExampleModule implements IModule
{
	public void activate()
	{
		
	}
	
	public String hello(String name)
	{
		return "你好，" + name;
	}
	
	public int sum(List<Integer> numbers)
	{
		int sum = 0;
		// An empty list sums to 0.
		for (int number: numbers)
		{
			sum += number;
		}
		return sum;
	}
}
