package com.alnolin.android.sdk.HTTP.interfaces;

import com.alnolin.android.sdk.core.ConnectionErrors;

/**
 * Told how a raw byte POST request ended, and how far its answer has arrived.
 */
public interface IPostByteDataRequest {
	/**
	 * cancelled is a boxed Boolean and may be null, so it must be checked before unboxing.
	 */
	void onLEGOIDPostByteDataRequestCancelled(Boolean cancelled);

	void onLEGOIDPostByteDataRequestFailed(ConnectionErrors errorType, String message);

	void onLEGOIDPostByteDataProgressUpdate(Boolean sent, int progress);

	void onLEGOIdPostByteDataComplete(byte[] data);
}
