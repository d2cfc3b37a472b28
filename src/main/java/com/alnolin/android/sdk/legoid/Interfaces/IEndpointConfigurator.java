/*
 * Callbacks for fetching the endpoint configuration: success, a failure with a message,
 * cancellation, or a connection error with its kind and message.
 */
package com.alnolin.android.sdk.legoid.Interfaces;

import com.alnolin.android.sdk.core.ConnectionErrors;

/**
 * Told how fetching the endpoint configuration ended.
 */
public interface IEndpointConfigurator {
	void onEndpointConfiguratorComplete();

	void onEndpointConfiguratorFailed(String message);

	void onEndpointConfiguratorRequestCancelled(Boolean cancelled);

	void onEndpointConfiguratorRequestFailed(ConnectionErrors errorType, String message);
}
