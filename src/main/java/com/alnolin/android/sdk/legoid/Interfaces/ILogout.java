/*
 * Callbacks for the outcome of a logout request: completion with a boolean result, cancellation,
 * or a connection failure with its kind.
 */
package com.alnolin.android.sdk.legoid.Interfaces;

import com.alnolin.android.sdk.core.ConnectionErrors;

/**
 * Told how the logout request ended.
 */
public interface ILogout {
	void onLEGOIdLogOutComplete(boolean logOutResponse);

	void onLEGOIdLogOutRequestCancelled(Boolean cancelled);

	void onLEGOIdLogOutRequestFailed(ConnectionErrors errorType, String message);
}
