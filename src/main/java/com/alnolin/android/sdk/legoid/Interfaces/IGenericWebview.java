package com.alnolin.android.sdk.legoid.Interfaces;

/**
 * Told what happens to a web view opened with a URL.
 */
public interface IGenericWebview {
	void onLEGOIdGenericWebviewComplete();

	void onLEGOIdGenericWebviewDismissed();

	/**
	 * Gets the error code and the URL of a page that failed to load.
	 */
	void onLEGOIdGenericWebviewLoadUrlError(int errorCode, String url);
}
