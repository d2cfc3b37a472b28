package com.alnolin.android.sdk.legoid.Interfaces;

/**
 * Gets the session id from the cookies.
 */
public interface ISessionID {
	void onLEGOIdSessionIDComplete(String sessionID);

	/**
	 * Called instead of onLEGOIdSessionIDComplete when the cookies hold no session id.
	 */
	void onLEGOIdSessionNoSessionID();
}
