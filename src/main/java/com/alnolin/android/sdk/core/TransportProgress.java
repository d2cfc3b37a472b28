package com.alnolin.android.sdk.core;

/**
 * Progress of a response body as it is read; the total is known only when the server sends a
 * length.
 */
public class TransportProgress {
	/**
	 * When false the total is unknown, so no percent can be worked out from totalContentLength.
	 */
	public boolean isAbleToShowProgress;
	public long totalContentLength;
	public long recievedContentLength;
}
