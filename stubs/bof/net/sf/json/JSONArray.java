/*
 * Stand-in for the product's own repackaged JSON library, which no registry serves:
 * it holds a json-lib net.sf.json.JSONArray and hands on to it.
 */
package bof.net.sf.json;

public class JSONArray
{
	private net.sf.json.JSONArray array;
	
	private JSONArray(net.sf.json.JSONArray array)
	{
		this.array = array;
	}
	
	public static JSONArray fromObject(Object object)
	{
		return new JSONArray(net.sf.json.JSONArray.fromObject(object));
	}
	
	public int length()
	{
		return array.size();
	}
	
	public Object get(int index)
	{
		return array.get(index);
	}
}
