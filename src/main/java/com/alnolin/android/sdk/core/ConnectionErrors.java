package com.alnolin.android.sdk.core;

/**
 * Kinds of failure that the HTTP handlers report to their callers.
 */
public enum ConnectionErrors {
	SocketTimeout,
	HttpConnectionTimeout,
	/**
	 * An answer that arrived with an error status; a 404 is reported this way.
	 */
	ResponseError
}
