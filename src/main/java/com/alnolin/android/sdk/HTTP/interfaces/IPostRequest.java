package com.alnolin.android.sdk.HTTP.interfaces;

import com.alnolin.android.sdk.core.ConnectionErrors;

/**
 * Told how a form POST request ended, and how far its answer has arrived.
 */
public interface IPostRequest {
	/**
	 * cancelled is a boxed Boolean, so a null value must be handled before unboxing it.
	 */
	void onLEGOIDPostRequestCancelled(Boolean cancelled);

	void onLEGOIDPostRequestFailed(ConnectionErrors errorType, String message);

	void onLEGOIDPostRequestProgressUpdate(Boolean sent, int progress);

	void onLEGOIdPostRequestComplete(byte[] data);
}
