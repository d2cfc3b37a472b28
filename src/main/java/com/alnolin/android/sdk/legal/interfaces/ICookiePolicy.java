package com.alnolin.android.sdk.legal.interfaces;

/**
 * Told when the cookie policy page is closed or fails to load.
 */
public interface ICookiePolicy {
	void onCookiePolicyDismissed();

	/**
	 * Called on a load error while the page stays open; dismissal can still follow.
	 */
	void onCookiePolicyFailed();
}
