/*
 * Callbacks for how the login window ended: completed with JSON, a connection error, dismissed, or
 * a page that failed to load.
 */
package com.alnolin.android.sdk.legoid.Interfaces;

import com.alnolin.android.sdk.core.ConnectionErrors;

/**
 * Told how the login window ended.
 */
public interface ILogin {
	void onLEGOIdLoginComplete(String json);

	void onLEGOIdLoginConnectionError(ConnectionErrors errorType, String message);

	void onLEGOIdLoginDismissed();

	void onLEGOIdLoginLoadUrlErrorReceived(int errorCode, String url);
}
