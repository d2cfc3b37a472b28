/*
 * Passes the endpoint's text entries as a map to the observer's success callback when the shared
 * endpoint is ready; otherwise it logs and calls the failure callback.
 */
package com.alnolin.android.sdk.legoid;

import android.util.Log;

import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.LegoIdEndpointEntries;
import com.alnolin.android.sdk.legoid.Interfaces.ITexts;

import java.util.HashMap;

public class Texts {
	
	private ITexts _observer;

	public Texts(ITexts observer){
		super();
		_observer = observer;
	}

	public void executeRequest() {
	
		// Readiness is checked on each call, and the observer gets exactly one of the two
		// callbacks on the calling thread.
		if (CoreSettings.getInstance().isEndpointReady())
		{
			HashMap<String,Object> returnMap = LegoIdEndpointEntries.getInstance().returnTextsAsHashMap();
			_observer.onLEGOIdGetTextsComplete(returnMap);
		}
		else{
			Log.d("Texts", "Endpoint is not ready");
			_observer.onLEGOIdGetTextsFailed("LegoIdGetTextsFailed - Endpoint is not ready");
		}
		
	}
}
