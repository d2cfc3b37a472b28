package com.alnolin.android.sdk.HTTP.interfaces;

import com.alnolin.android.sdk.core.ConnectionErrors;

/**
 * Told how a GET request ended, and how far its answer has arrived.
 */
public interface IGetRequest {
	void onLEGOIDGetRequestCancelled(Boolean cancelled);

	void onLEGOIDGetRequestFailed(ConnectionErrors errorType, String message);

	void onLEGOIDGetRequestProgressUpdate(Boolean sent, int progress);

	/**
	 * The body arrives as raw bytes, so any text decoding is left to the implementer.
	 */
	void onLEGOIdGetComplete(byte[] data);
}
