package com.alnolin.android.sdk.legoid.Interfaces;

import com.alnolin.android.sdk.core.ConnectionErrors;

/**
 * Gets the current user's JSON, or why it could not be fetched.
 */
public interface ICurrentUser {
	void onCurrentUserRequestCancelled(Boolean cancelled);

	/**
	 * Gets the body as unparsed text; reading the JSON is left to the caller.
	 */
	void onCurrentUserRequestComplete(String json);

	void onCurrentUserRequestFailed(ConnectionErrors errorType, String message);
}
