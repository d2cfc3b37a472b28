package com.alnolin.android.sdk.legal.interfaces;

/**
 * Told when the privacy policy page is closed or fails to load.
 */
public interface IPrivacyPolicy {
	void onPrivacyPolicyDismissed();

	/**
	 * Called on a load error while the page stays open; dismissal can still follow.
	 */
	void onPrivacyPolicyFailed();
}
