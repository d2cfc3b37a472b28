/*
 * Opens each legal page through the bridge and drives the web view's client by hand, as if loads
 * finished or failed, to check the Unity messages for failure and dismissal. The page HTML is read
 * from the web view's last loadDataWithBaseURL call. The last test covers every Language value,
 * because Unity passes the enum ordinal as its language index.
 */
package com.alnolin.android2unitywrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnolin.android.sdk.activities.LEGOSDKWebView;
import com.alnolin.android.sdk.legal.Language;

import java.util.HashSet;
import java.util.Set;
import java.util.function.IntConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegalPagesTest extends BridgeTestBase {


	/**
	 * The page is loaded as data, not from a URL, so its HTML is read from the last
	 * loadDataWithBaseURL call.
	 */
	private String pageOf(LEGOSDKWebView screen) {
		return shadowOf(UnityHost.webViewOf(screen)).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Opens the page, plays its finished load and a load error, then closes it by the menu or by
	 * Back.
	 */
	private void checkPage(IntConsumer show, String showFunction, CALLBACK_TYPES failed, CALLBACK_TYPES dismissed, boolean byBack) {
		// Unity passes the ordinal, so LEGO_deDE must open the German page, which declares
		// lang="de".
		show.accept(Language.LEGO_deDE.ordinal());
		LEGOSDKWebView screen = UnityHost.openStarted(host, LEGOSDKWebView.class);
		WebView web = UnityHost.webViewOf(screen);
		assertTrue(pageOf(screen).contains("<html lang=\"de\">"));
		WebViewClient client = shadowOf(web).getWebViewClient();

		// After the load finishes, the screen calls the page's own show function through a
		// javascript: URL, which selects one section of the same HTML.
		client.onPageFinished(web, "about:blank");
		assertEquals("javascript:" + showFunction + "()", shadowOf(web).getLastLoadedUrl());
		// A load error is reported as the page's FAILED callback with an empty payload, and the
		// screen stays open.
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "lookup", "about:blank");
		assertEquals("", UnityHost.await(failed));

		// Back and the menu close are both expected to send the DISMISSED callback and finish the
		// screen.
		if (byBack)
			UnityHost.pressBack(screen);
		else
			UnityHost.closeByMenu(screen);
		assertEquals("", UnityHost.await(dismissed));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void privacyPolicy() {
		checkPage(bridge::ShowPrivacyPolicy, "showPrivacy", CALLBACK_TYPES.LEGAL_PRIVACYPOLICY_FAILED,
				CALLBACK_TYPES.LEGAL_PRIVACYPOLICY_DISMISSED, false);
	}

	@Test
	public void cookiePolicy() {
		checkPage(bridge::ShowCookiePolicy, "showCookies", CALLBACK_TYPES.LEGAL_COOKIEPOLICY_FAILED,
				CALLBACK_TYPES.LEGAL_COOKIEPOLICY_DISMISSED, true);
	}

	@Test
	public void termsOfUse() {
		checkPage(bridge::ShowTermsOfUse, "showTerms", CALLBACK_TYPES.LEGAL_TERMSOFUSEOFLEGOAPPS_FAILED,
				CALLBACK_TYPES.LEGAL_TERMSOFUSEOFLEGOAPPS_DISMISSED, false);
	}

	@Test
	public void everyLanguageIndexHasItsOwnPageWithTheThreeSections() {
		// Each page goes into a set, so duplicates collapse; a set as large as the enum shows that
		// no two language indexes share a page.
		Set<String> pages = new HashSet<String>();
		for (Language language : Language.values()) {
			bridge.ShowPrivacyPolicy(language.ordinal());
			String page = pageOf(UnityHost.openStarted(host, LEGOSDKWebView.class));
			// Every language page must define all three show functions, because each legal page
			// loads the same HTML and only calls a different function.
			for (String function : new String[] {"showPrivacy", "showCookies", "showTerms"})
				assertTrue(language + " lacks " + function, page.contains("function " + function + "()"));
			pages.add(page);
		}
		assertEquals(Language.values().length, pages.size());
	}
}
