package com.alnolin.android.sdk.HTTP.interfaces;

import com.alnolin.android.sdk.core.ConnectionErrors;

/**
 * Told how a multipart file upload ended, and how far its answer has arrived.
 */
public interface IPostFilesRequest {
	void onLEGOIDPostFilesRequestCancelled(Boolean cancelled);

	void onLEGOIDPostFilesRequestFailed(ConnectionErrors errorType, String message);

	void onLEGOIDPostFilesRequestProgressUpdate(Boolean sent, int progress);

	/**
	 * The answer arrives as raw bytes; turning them into text or files is up to the implementer.
	 */
	void onLEGOIdPostFilesComplete(byte[] data);
}
