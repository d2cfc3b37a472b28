package com.alnolin.android2unitywrapper;

import android.webkit.CookieManager;

import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.stubs.IdServiceStandIn;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the ID-service stand-in beside the bridge, with the platform server pointed at it.
 */
public abstract class NetworkTestBase extends BridgeTestBase {

	protected IdServiceStandIn service;

	@Before
	public void startService() throws Exception {
		service = new IdServiceStandIn();
		// Cookie reads and the handlers use CoreSettings.LEGODOMAIN, so each test points it at its
		// own service.
		CoreSettings.LEGODOMAIN = service.url("");
	}

	@After
	public void stopService() throws Exception {
		// Closed after each test so that the next test starts its own service.
		service.close();
	}

	/** Sets the endpoint up from the stand-in's configuration, as a game does first. */
	protected void setUpEndpoint() {
		bridge.SetUpConfigurationURLAndExperience("Exp", service.url("configuration"));
		UnityHost.await(CALLBACK_TYPES.SET_UP_ENDPOINT_COMPLETE);
	}

	/** Puts session cookies in CookieManager, as the login page does. */
	protected void signIn(String sessionId, String version) {
		// Set on the service URL, which is what LegoCookieHandler reads through
		// CoreSettings.LEGODOMAIN.
		CookieManager.getInstance().setCookie(service.url(""), IdServiceStandIn.SESSION_ID_COOKIE + "=" + sessionId);
		CookieManager.getInstance().setCookie(service.url(""), IdServiceStandIn.SESSION_VERSION_COOKIE + "=" + version);
	}
}
