package com.alnolin.android.sdk.legal.interfaces;

/**
 * Told when the terms of use page is closed or fails to load.
 */
public interface ITermsOfUse {
	void onTermsOfUseDismissed();

	/**
	 * Called on a load error while the page stays open; dismissal can still follow.
	 */
	void onTermsOfUseFailed();
}
