/*
 * Checks the user, login, logout, session id and cookie callbacks against the local ID service.
 * Tests call signIn with a session id and a version, then check that the bridge's answers carry
 * them. The service echoes both values from the current-user path and reports the all-zero id as
 * not authenticated. The log is cleared between steps so that await waits for a new answer instead
 * of returning the earlier one.
 */
package com.alnolin.android2unitywrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alnolin.android.sdk.activities.LEGOSDKWebView;
import com.alnolin.android.sdk.core.LegoIdEndpointEntries;
import com.alnolin.stubs.IdServiceStandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest extends NetworkTestBase {

	@Test
	public void currentUserIsAnonymousWithoutSessionCookiesAndTheSignedInUserWithThem() throws Exception {
		setUpEndpoint();
		// A handler built from the game object and the callback names answers IsUserAuthenticated
		// on the same CURRENT_USER callback.
		new LEGOIDEventHandler(host, UnityHost.GAME_OBJECT, UnityHost.callbackNames()).IsUserAuthenticated();
		JSONObject anonymous = new JSONObject(UnityHost.await(CALLBACK_TYPES.CURRENT_USER));
		assertEquals(IdServiceStandIn.ANONYMOUS_USER, anonymous.getString("UserId"));
		assertFalse(anonymous.getBoolean("IsAuthenticated"));

		ShadowLog.clear();
		// An empty session id still yields the anonymous user.
		signIn("", "5");
		bridge.CurrentUser();
		assertEquals(IdServiceStandIn.ANONYMOUS_USER, new JSONObject(UnityHost.await(CALLBACK_TYPES.CURRENT_USER)).getString("UserId"));

		ShadowLog.clear();
		signIn("4f1c-77", "5");
		bridge.CurrentUser();
		JSONObject user = new JSONObject(UnityHost.await(CALLBACK_TYPES.CURRENT_USER));
		assertEquals("4f1c-77", user.getString("UserId"));
		assertEquals("5", user.getString("SessionVersion"));
		assertTrue(user.getBoolean("IsAuthenticated"));
	}

	@Test
	public void loginCompletesWhenTheLoginPageReachesItsSuccessUrl() throws Exception {
		setUpEndpoint();
		bridge.ShowLogInWindow();
		LEGOSDKWebView screen = UnityHost.openStarted(host, LEGOSDKWebView.class);
		WebView web = UnityHost.webViewOf(screen);

		signIn("9b2e-01", "3");
		// The configuration names url("login/success") here. Starting that page on the web view's
		// client is what completes the login.
		String successUrl = LegoIdEndpointEntries.getInstance().returnEntryFromResourcesHashMap("MobileLoginSuccessUrl");
		shadowOf(web).getWebViewClient().onPageStarted(web, successUrl, null);

		JSONObject user = new JSONObject(UnityHost.await(CALLBACK_TYPES.LOG_IN_JSON_UPDATE));
		assertEquals("9b2e-01", user.getString("UserId"));
		assertEquals("3", user.getString("SessionVersion"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void logOutSucceedsAndFailsOnAnErrorAnswer() {
		setUpEndpoint();
		bridge.LogOut();
		// The bridge reports its own fixed JSON rather than the service's LoggedOut body.
		assertEquals("{\"Success\":\"true\"}", UnityHost.await(CALLBACK_TYPES.LOG_OUT_JSON_UPDATE));

		LegoIdEndpointEntries.getInstance().setupHashMapsFromJsonString(
				"{\"Cookies\":{},\"Resources\":{\"LogoutUrl\":\"" + service.url("gone") + "\"},\"Texts\":{}}");
		bridge.LogOut();
		assertTrue(UnityHost.await(CALLBACK_TYPES.LOG_OUT_FAILED).startsWith("Error in response with message ResponseCode: 404"));
	}

	@Test
	public void sessionIdComesFromTheCookies() {
		setUpEndpoint();
		bridge.LEGOIDGetSessionID();
		assertEquals("", UnityHost.await(CALLBACK_TYPES.NO_SESSION_ID));
		signIn("", "1");
		bridge.LEGOIDGetSessionID();
		// The log was not cleared since the first call, so two NO_SESSION_ID payloads show that an
		// empty id also counts as no session.
		assertEquals(2, UnityHost.received(CALLBACK_TYPES.NO_SESSION_ID).size());

		signIn("5d3a-42", "1");
		bridge.LEGOIDGetSessionID();
		assertEquals("5d3a-42", UnityHost.await(CALLBACK_TYPES.SESSION_ID_UPDATE));
	}

	@Test
	public void cookiesThatAnAnswerSetsAreHeldForThePlatformServer() {
		setUpEndpoint();
		bridge.LEGOIDGetCookies();
		assertEquals("", UnityHost.await(CALLBACK_TYPES.NO_COOKIES));

		// %3D decodes to =, so the service sets the cookie Flavour=plain. Awaiting the answer
		// makes sure the cookie arrived before the cookies are read.
		bridge.MakeGetRequest(service.url("echo?setcookie=Flavour%3Dplain"), "");
		UnityHost.await(CALLBACK_TYPES.GET_REQUEST_UPDATE);
		bridge.LEGOIDGetCookies();
		assertEquals("Flavour=plain", UnityHost.await(CALLBACK_TYPES.COOKIES_UPDATE));
	}
}
