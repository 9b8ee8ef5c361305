/*
 * Lets a module's public methods be called by name with JSON-encoded arguments. The constructor
 * indexes the methods once. execute looks a method up and converts each JSON element to the
 * declared parameter type through JSONUtil. It then invokes the method on the module and maps
 * every failure to a BOFException carrying a CommonErrorCode.
 */
package bof.framework.rmi;

import bof.BOFException;
import bof.framework.IModule;
import bof.net.sf.json.JSONArray;
import bof.util.CommonErrorCode;
import bof.util.JSONUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ClientService
{
    /**
     * Keyed by method name only, so overloaded methods share one entry and whichever
     * getDeclaredMethods returns last is kept; that order is not specified.
     */
    private Map<String, Method> methodList = new HashMap<String, Method>();
    private IModule module;

    public ClientService(IModule module)
    {
        this.module = module;
        registerMethods();
    }

    private void registerMethods()
    {
        Class clz = this.module.getClass();
        // A module class whose name starts with this string is replaced by the named class, whose
        // declared methods are indexed instead. If that class cannot be loaded, the original class
        // is kept.
        if (clz.getName().startsWith("bof.usermanager.UserManagerModule"))
        {
            try
            {
                clz = Class.forName("bof.usermanager.UserManagerModule");
            }
            catch (ClassNotFoundException ignore) { }            
        }
        
        // Only methods declared on the class itself are indexed; inherited public methods are not
        // callable by name.
        for (Method method : clz.getDeclaredMethods())
        {
            if ((method.getModifiers() & Modifier.PUBLIC) != 0)
            {
                this.methodList.put(method.getName(), method);
            }
        }
    }

    /**
     * 按方法名调用模块的公共方法，参数由JSON转换为方法的参数类型
     */
    public Object execute(String strMethodName, JSONArray jsonParams)
    {
        try
        {
            Method method = this.methodList.get(strMethodName);
            if (method == null)
                throw new BOFException(CommonErrorCode.METHOD_NAME_ERROR)
                    .setDetail(strMethodName);
            
            Class[] clsParams = method.getParameterTypes();
            // Argument count must match exactly: a two-parameter method given three JSON elements
            // fails with PARAM_COUNT_ERROR. A null jsonParams throws NullPointerException here,
            // which the last catch turns into UNKOWN_ERROR.
            if (clsParams.length != jsonParams.length())
            {
                throw new BOFException(CommonErrorCode.PARAM_COUNT_ERROR)
                .setDetail("方法\"" + strMethodName + "\"的参数的个数为 " 
                + clsParams.length + " ,但传进来的参数的个数为 " 
                + jsonParams.length() + " .");
            }            

            Object[] params = new Object[jsonParams.length()];
            try
            {
                for (int i = 0; i < params.length; i++)
                {
                    Object jsonParam = jsonParams.get(i);
                    Class targetClass = clsParams[i];
                    // The generic parameter type is passed together with the raw class, so
                    // JSONUtil can see type arguments such as a list's element type.
                    Type genericType = method.getGenericParameterTypes()[i];
                    params[i] = JSONUtil.jsonToObject(jsonParam, targetClass, genericType);
                }
            }
            catch(Exception e)
            {
                // Conversion errors already raised as BOFException keep their own code; any other
                // conversion failure becomes PARAM_TYPE_ERROR.
                if (e instanceof BOFException)
                {
                    throw e;
                }
                throw new BOFException(CommonErrorCode.PARAM_TYPE_ERROR, e);
            }
            
            return method.invoke(this.module, params);
        }
        catch (InvocationTargetException ex)
        {
            // 如果是应用程序异常，则自己处理
            if (ex.getCause() instanceof BOFException)
            {
                throw (BOFException)ex.getCause();
            }
            
            // 对于一些底层异常，进行转换
            if (ex.getCause() instanceof NullPointerException)
            {
                throw new BOFException(CommonErrorCode.NULL_POINTER_ERROR, ex.getCause());
            }
            
            // Matched by simple class name, so any exception class named HibernateException
            // qualifies whatever its package, and no Hibernate type is referenced here.
            if (ex.getCause().getClass().getSimpleName().equals("HibernateException"))
            {
                throw new BOFException(CommonErrorCode.HIBERNATE_EXCEPTION, ex.getCause());
            }     
            
            // Covers IllegalArgumentException thrown inside the invoked method. The same exception
            // thrown by invoke itself is not wrapped, so it reaches the last catch instead.
            if (ex.getCause() instanceof IllegalArgumentException)
            {
                throw new BOFException(CommonErrorCode.PARAM_TYPE_ERROR, ex.getCause());
            }
            
            throw new BOFException(CommonErrorCode.UNKOWN_ERROR, ex.getCause());            
        }
        catch (BOFException e)
        {
            // Rethrown unchanged so errors raised above keep their own code instead of falling
            // into the generic catch below.
            throw e;
        }
        catch (Exception ex)
        {        
            // Reached by reflection failures outside the invoked method, such as
            // IllegalAccessException or an argument mismatch raised by invoke, and by null
            // arguments to execute.
            throw new BOFException(CommonErrorCode.UNKOWN_ERROR, ex);
        }
    }
}
