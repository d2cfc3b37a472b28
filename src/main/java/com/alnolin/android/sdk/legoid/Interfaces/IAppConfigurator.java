package com.alnolin.android.sdk.legoid.Interfaces;

import com.alnolin.android.sdk.core.ConnectionErrors;

/**
 * Told how fetching the app configuration, and the endpoint configuration it names, ended.
 */
public interface IAppConfigurator {
	void onApConfiguratorComplete();

	/**
	 * For an answer that arrived but could not be used, like an empty body or no endpoint URL;
	 * HTTP errors go to onAppConfiguratorRequestFailed.
	 */
	void onAppConfiguratorFailed(String message);

	void onAppConfiguratorRequestCancelled(Boolean cancelled);

	void onAppConfiguratorRequestFailed(ConnectionErrors errorType, String message);
}
