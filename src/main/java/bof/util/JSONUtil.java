/*
 * Converts one JSON value into the Java type that a method parameter declares. It chooses by the
 * value's JSON kind first and by the target class second.
 */
package bof.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

public class JSONUtil
{
	/**
	 * 把JSON参数数组的一个元素转换为方法参数的类型
	 */
	@SuppressWarnings("rawtypes")
	public static Object jsonToObject(Object json, Class targetClass, Type genericType)
	{
		if (json == null || JSONNull.getInstance().equals(json))
		{
			return null;
		}
		if (json instanceof JSONArray)
		{
			// An array target gets a typed array built from its component type.
			if (targetClass.isArray())
			{
				return JSONArray.toArray((JSONArray)json, targetClass.getComponentType());
			}
			// Non-array targets get a collection whose element class is the first type argument,
			// e.g. Integer for List<Integer>. A raw type leaves the elements as Object.
			Class elementClass = Object.class;
			if (genericType instanceof ParameterizedType)
			{
				elementClass = (Class)((ParameterizedType)genericType).getActualTypeArguments()[0];
			}
			return JSONArray.toCollection((JSONArray)json, elementClass);
		}
		// A value already of the target type, such as a String for a String parameter, passes
		// through unchanged.
		if (targetClass.isInstance(json))
		{
			return json;
		}
		if (json instanceof JSONObject)
		{
			return JSONObject.toBean((JSONObject)json, targetClass);
		}
		// Remaining scalars go through json-lib's morphers, e.g. a JSON integer to an int
		// parameter.
		return JSONUtils.getMorpherRegistry().morph(targetClass, json);
	}
}
