/*
 * Opens the bridge's web view screens and checks which callbacks Unity receives. The page events
 * are played on each web view client directly. endpointIsReady fills the resources a screen needs,
 * marks the endpoint ready and sets the experience that login and registration URLs gain as a
 * query parameter. The tests read the URL last loaded and call the client's callbacks themselves
 * rather than waiting for a page.
 */
package com.alnolin.android2unitywrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnolin.android.sdk.activities.LEGOSDKWebView;
import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.LegoIdEndpointEntries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewWindowsTest extends BridgeTestBase {


	private static void endpointIsReady() {
		LegoIdEndpointEntries.getInstance().setupHashMapsFromJsonString("{\"Cookies\":{},\"Resources\":{"
				+ "\"MobileLoginUrl\":\"http://127.0.0.1:9/login\",\"MobileRegistrationUrl\":\"http://127.0.0.1:9/register?step=1\","
				+ "\"MobileRegistrationSuccessUrl\":\"http://127.0.0.1:9/register/done\"},\"Texts\":{}}");
		CoreSettings.getInstance().setEndpointIsReady();
		CoreSettings.EXPERIENCE = "Exp";
	}

	@Test
	public void genericWebViewReportsItsPageAndCloses() {
		String url = "http://127.0.0.1:9/page";
		// The generic view loads the URL unchanged, with no experience added.
		bridge.LEGOIDPresentWebViewWithURL(url);
		LEGOSDKWebView screen = UnityHost.openStarted(host, LEGOSDKWebView.class);
		WebView web = UnityHost.webViewOf(screen);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();

		client.onPageFinished(web, url);
		assertEquals("", UnityHost.await(CALLBACK_TYPES.GENERIC_WEB_VIEW_LOAD_COMPLETE));
		// The error message is built from the failing URL and the error code.
		client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", url);
		assertEquals("Connection timed out with messages " + url + " and error code " + WebViewClient.ERROR_CONNECT,
				UnityHost.await(CALLBACK_TYPES.GENERIC_WEB_VIEW_ERROR));
		UnityHost.closeByMenu(screen);
		assertEquals("", UnityHost.await(CALLBACK_TYPES.GENERIC_WEB_VIEW_CLOSED));
	}

	@Test
	public void loginAndRegisterFailAndOpenNothingWhileTheEndpointIsNotReady() {
		bridge.ShowLogInWindow();
		assertEquals("Error in response with message LEGODID Endpoint is not ready", UnityHost.await(CALLBACK_TYPES.LOG_IN_FAILED));

		bridge.ShowRegisterWindow();
		assertTrue(UnityHost.await(CALLBACK_TYPES.REGISTER_PROCESS_FAILED).startsWith("Browser error number 100 "));
		// Neither failed call started a screen.
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void loginWindowOpensTheLoginUrlAndCancelsOnClose() {
		endpointIsReady();
		bridge.ShowLogInWindow();
		LEGOSDKWebView screen = UnityHost.openStarted(host, LEGOSDKWebView.class);

		// The login URL had no query, so experience=Exp is added with ?. The register URL already
		// has one, so there it is added with &.
		assertEquals("http://127.0.0.1:9/login?experience=Exp", shadowOf(UnityHost.webViewOf(screen)).getLastLoadedUrl());
		UnityHost.closeByMenu(screen);
		assertEquals("", UnityHost.await(CALLBACK_TYPES.CANCEL_LOGIN));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theSpinnerHidesWhenThePageSaysFromItsOwnThreadThatItIsReady() throws Exception {
		endpointIsReady();
		bridge.ShowLogInWindow();
		// setup runs the full lifecycle, not only onCreate as openStarted does, so the screen is
		// fully started before the page reports ready.
		LEGOSDKWebView screen = Robolectric.buildActivity(LEGOSDKWebView.class, shadowOf(host).getNextStartedActivity()).setup().get();
		Throwable[] thrown = new Throwable[1];

		// The page calls back on its own thread, as a JavaScript interface would. Anything thrown
		// there is kept in thrown, since an exception on that thread would not fail the test by
		// itself.
		Thread javaScriptBridge = new Thread(() -> {
			try {
				screen.onLEGOWebViewPageFinishLoad("true");
			} catch (Throwable t) {
				thrown[0] = t;
			}
		});
		javaScriptBridge.start();
		javaScriptBridge.join();
		// Runs the main looper so that any work the call posted to it reaches the views before the
		// spinner is checked.
		UnityHost.idleFor(0);

		assertNull(thrown[0]);
		assertEquals(View.GONE, UnityHost.view(screen, "progressBarWaitSpinner").getVisibility());
	}

	@Test
	public void registerWindowCompletesOnlyOnItsSuccessPageAndCancelsOnBack() {
		endpointIsReady();
		bridge.ShowRegisterWindow();
		LEGOSDKWebView screen = UnityHost.openStarted(host, LEGOSDKWebView.class);
		WebView web = UnityHost.webViewOf(screen);

		assertEquals("http://127.0.0.1:9/register?step=1&experience=Exp", shadowOf(web).getLastLoadedUrl());
		// The start page finishing must not complete registration. Idling first gives a wrongly
		// posted callback the chance to show up before the empty check.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:9/register?step=1&experience=Exp");
		UnityHost.idleFor(0);
		assertTrue(UnityHost.received(CALLBACK_TYPES.REGISTER_COMPLETE).isEmpty());
		// Only the configured success URL completes registration.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:9/register/done");
		assertEquals("", UnityHost.await(CALLBACK_TYPES.REGISTER_COMPLETE));
		UnityHost.pressBack(screen);
		assertEquals("", UnityHost.await(CALLBACK_TYPES.CANCEL_REGISTER_PROCESS));
	}
}
