/*
 * Singleton module that turns a map of named modules into ClientService instances and passes
 * request and transaction events on to registered listeners. activate must run after setModules,
 * because it builds services only from the map present at that moment. Later changes to the map
 * take effect only when activate runs again. The setters replace listener lists wholesale, and
 * listeners are notified in list order.
 */
package bof.framework.rmi;

import bof.framework.IModule;
import bof.framework.IRequestListener;
import bof.framework.ITransactionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：RPC协议
 */
public class RMIModule implements IModule
{
	private static RMIModule instance = new RMIModule();
	
	public static RMIModule getInstance()
	{
		return instance;
	}
	
	/**
	 * Protected, so subclasses can be created; getInstance still always returns the instance built
	 * eagerly in the static field.
	 */
	protected RMIModule()
	{
		
	}
	
	@SuppressWarnings("unchecked")
	private List<IRequestListener> requestListeners = new ArrayList<IRequestListener>();
		
	@SuppressWarnings("unchecked")
	private List<ITransactionListener> transactionListeners = new ArrayList<ITransactionListener>();     

    @SuppressWarnings("unchecked")    
    private Map<String, IModule> modules = new HashMap<String, IModule>();
    
    @SuppressWarnings("unchecked")
	private Map<String, ClientService> services = new HashMap<String, ClientService>();

	public void activate()
	{
		// Each run replaces services whose keys are still present, but does not remove services
		// whose modules have since left the map.
		for (Map.Entry<String, IModule> entry: this.modules.entrySet())
		{
			services.put(entry.getKey(), new ClientService(entry.getValue()));
		}
	}
	
    @SuppressWarnings("unchecked")    
	public ClientService getService(String serviceName)
    {
    	// Returns null for an unknown name, or for any name before activate has run.
    	return this.services.get(serviceName);       
    }
    
    @SuppressWarnings("unchecked")        
    public Map<String, IModule> getModules()
    {
    	return this.modules;
    }
    
    @SuppressWarnings("unchecked")        
    public void setModules(Map<String, IModule> modules)
    {
    	this.modules = modules;
    }

    @SuppressWarnings("unchecked")
    public List<ITransactionListener> getTransactionListeners()
    {
    	return transactionListeners;
    }
    
    @SuppressWarnings("unchecked")
    public void setTransactionListeners(List<ITransactionListener> transactionListeners)
    {
    	this.transactionListeners = transactionListeners;
    }
	
	public void doCommit()
	{
    	// Listeners are called in list order; an exception from one stops the remaining listeners
    	// from being notified.
    	for (ITransactionListener txListener : this.transactionListeners)
    	{
    		txListener.doCommit();
    	}
	}
	
	
	public void doRollback()
	{
    	for (ITransactionListener txListener : this.transactionListeners)
    	{
    		txListener.doRollback();
    	}
	}
	
	
	public void doStartRequest(Object request)
	{
    	// Requests are announced to listeners in order; like the transaction methods, one failing
    	// listener stops the rest.
    	for (IRequestListener requestListener : this.requestListeners)
    	{
    		requestListener.doStartRequest(request);
    	}
	}
	
	
	public void doEndRequest()
	{
    	for (IRequestListener requestListener : this.requestListeners)
    	{
    		requestListener.doEndRequest();
    	}
	}
	
    @SuppressWarnings("unchecked")
	public List<IRequestListener> getRequestListeners()
    {
    	return requestListeners;
    }
    
    @SuppressWarnings("unchecked")
	public void setRequestListeners(List<IRequestListener> requestListeners)
    {
    	this.requestListeners = requestListeners;
    }
}
