package com.alnolin.android2unitywrapper;

import android.app.Activity;
import android.webkit.CookieManager;

import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.stubs.IdServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Starts the ID-service stand-in and a bridge made as Unity makes it, with the platform server
 * pointed at the stand-in.
 */
public abstract class NetworkTestBase {

	protected IdServiceStandIn service;
	protected Activity host;
	protected LEGOIDCommLayer bridge;

	@Before
	public void startServiceAndBridge() throws Exception {
		UnityHost.resetSdkState();
		service = new IdServiceStandIn();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		bridge = new LEGOIDCommLayer(host, "Exp", UnityHost.GAME_OBJECT, UnityHost.callbackNames());
		CoreSettings.LEGODOMAIN = service.url("");
	}

	@After
	public void stopService() throws Exception {
		service.close();
	}

	/** Sets the endpoint up from the stand-in's configuration, as a game does first. */
	protected void setUpEndpoint() {
		bridge.SetUpConfigurationURLAndExperience("Exp", service.url("configuration"));
		UnityHost.await(CALLBACK_TYPES.SET_UP_ENDPOINT_COMPLETE);
	}

	/** Puts session cookies in CookieManager, as the login page does. */
	protected void signIn(String sessionId, String version) {
		CookieManager.getInstance().setCookie(service.url(""), IdServiceStandIn.SESSION_ID_COOKIE + "=" + sessionId);
		CookieManager.getInstance().setCookie(service.url(""), IdServiceStandIn.SESSION_VERSION_COOKIE + "=" + version);
	}
}
