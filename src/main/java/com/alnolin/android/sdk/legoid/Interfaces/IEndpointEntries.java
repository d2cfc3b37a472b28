package com.alnolin.android.sdk.legoid.Interfaces;

/**
 * Gets entries of the endpoint configuration.
 */
public interface IEndpointEntries {
	/**
	 * Gets "" when the endpoint configuration has not been loaded yet.
	 */
	void onEndpointEntriesAccountAPIComplete(String basePath);
}
