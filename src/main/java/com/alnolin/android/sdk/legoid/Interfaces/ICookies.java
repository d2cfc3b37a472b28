package com.alnolin.android.sdk.legoid.Interfaces;

/**
 * Gets the cookies held for the platform server.
 */
public interface ICookies {
	void onLEGOICookiesComplete(String cookies);

	/**
	 * Called in place of onLEGOICookiesComplete when the platform server holds no cookies.
	 */
	void onLEGOIdCookiesNoCookieValue();
}
