package com.alnolin.android.sdk.core;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keys from the configuration JSON are stored in three maps; a later call to
 * setupHashMapsFromJsonString adds to or overwrites entries, never clears old ones.
 */
public class LegoIdEndpointEntries
{
	
	/* This class is a singleton, giving access to every entry
	 * of the backend endpoint configuration.
	 **/ 
	
	private LegoIdEndpointEntries(){};
	
	private static LegoIdEndpointEntries _instance;
	
	/**
	 * Synchronized so two threads cannot create separate instances; the maps themselves are not
	 * synchronized.
	 */
	public synchronized static LegoIdEndpointEntries getInstance()
	{
		if (_instance == null)
		{
			_instance = new LegoIdEndpointEntries();
		}
		return _instance;
	}
	
	/* Entries of the "Cookies" section, as strings. */
	private HashMap<String, String>_cookies = new HashMap<String, String>();
	
	/* Entries of the "Resources" section, as strings. */
	private HashMap<String,String>_resources = new HashMap<String, String>();
	
	/* Entries of the "Texts" section, each one a map of its JSON members. */
	private HashMap<String, Object>_texts = new HashMap<String, Object>();
	
	private void setEntryInCookieHashMap(String key, String entrie)
	{
		_cookies.put(key, entrie);
	}
	
	private void setEntryInResourcesHashMap(String key, String entrie)
	{
		_resources.put(key, entrie);
	}
	
	private void setEntryInTextsHashMap(String key, Object keyHashmap)
	{
		
		HashMap<String, Object>_textEntrie = new HashMap<String, Object>();
	
		// The caller passes a JSONObject; any other type fails with a ClassCastException.
		JSONObject jsonObject = (JSONObject) keyHashmap;
		Iterator<String> iter = jsonObject.keys();
		  while (iter.hasNext()) 
		  {
		     String key2 = iter.next();
		     try 
		     {
				_textEntrie.put(key2, jsonObject.get(key2));
			} 
		     catch (final JSONException e) 
		     {
				e.printStackTrace();
			}
		  }
		_texts.put(key, _textEntrie);
	}
	
	/*Return entries from the created hashmaps by key */
	
	public String returnEntryFromCookiesHashMap(String key)
	{
		return this._cookies.get(key);
	}
	
	public String returnEntryFromResourcesHashMap(String key)
	{
		return this._resources.get(key);
	}
	
	/**
	 * The live map is returned, so changes by the caller change the stored texts.
	 */
	public HashMap<String, Object> returnTextsAsHashMap()
	{ 
		return this._texts;
	}

	/*Sets up the different hashmaps from the given JSON string.*/
	public void setupHashMapsFromJsonString(String messageString)

	{
		try 
		{
			// Sections are read in order Cookies, Resources, Texts; if one is missing the
			// JSONException stops parsing there, keeping entries from earlier sections only.
			JSONObject jsonObject = new JSONObject(messageString);
		  
			JSONObject cookies = jsonObject.getJSONObject("Cookies");
			Iterator<String> iterator = cookies.keys();
			while (iterator.hasNext())
			{
				String key = iterator.next();
				setEntryInCookieHashMap(key, cookies.getString(key));
			}  
			
			JSONObject resources = jsonObject.getJSONObject("Resources");
			iterator = resources.keys();
			while (iterator.hasNext())
			{
				String key = iterator.next();
				setEntryInResourcesHashMap(key, resources.getString(key));
			}
			
			JSONObject texts = jsonObject.getJSONObject("Texts");
			iterator = texts.keys();
			while (iterator.hasNext())
			{
				String key = iterator.next();
				setEntryInTextsHashMap(key, texts.getJSONObject(key));
			}	
		}catch (final JSONException e) 
		{
			e.printStackTrace();
		}
	}
}
