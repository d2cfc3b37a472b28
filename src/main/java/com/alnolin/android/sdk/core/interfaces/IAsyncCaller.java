package com.alnolin.android.sdk.core.interfaces;

import com.alnolin.android.sdk.core.ConnectionErrors;

/**
 * A request that runs an HTTP handler and hears back from it.
 */
public interface IAsyncCaller {
	void cancelRequest();

	void executeRequest();

	void onNotifyCallerOnRequestCancelled();

	void onNotifyCallerOnConnectionFailure(ConnectionErrors error, String errorMessage);

	/**
	 * Gets the full response body as raw bytes; turning them into text or JSON is left to the
	 * caller.
	 */
	void onNotifyCallerOnPostExecute(byte[] resultData);
}
