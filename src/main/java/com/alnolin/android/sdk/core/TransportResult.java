package com.alnolin.android.sdk.core;

/**
 * What an HTTP handler hands from its background thread to onPostExecute: the body, the first
 * Set-Cookie value, or an error with its message.
 */
public class TransportResult {
	public byte[] byteResult;
	public String cookies;
	/**
	 * Carries the same pair that onNotifyCallerOnConnectionFailure takes, with errorMessage.
	 */
	public ConnectionErrors error;
	public String errorMessage;
}
