package com.alnolin.android.sdk.core;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * Reads and clears the cookies that the web views and request handlers keep in CookieManager.
 */
public class LegoCookieHandler {

	/**
	 * The cookies held for the platform server, CoreSettings.LEGODOMAIN, or "" when there are none.
	 */
	public String getCookies() {
		String cookies = CookieManager.getInstance().getCookie(CoreSettings.LEGODOMAIN);
		return cookies == null ? "" : cookies;
	}

	/**
	 * Removes every cookie in CookieManager, not only those for CoreSettings.LEGODOMAIN.
	 * CookieSyncManager is created first because its getInstance fails before createInstance, and
	 * sync writes the removal to storage.
	 */
	public void clearCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}
}
