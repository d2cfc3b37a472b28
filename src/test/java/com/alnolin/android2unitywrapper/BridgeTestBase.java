package com.alnolin.android2unitywrapper;

import android.app.Activity;

import org.junit.Before;
import org.robolectric.Robolectric;

/**
 * Makes the bridge as Unity makes it: with an Activity, an experience, the game object and the
 * CALLBACK_TYPES names, after forgetting what earlier tests left in the SDK.
 */
public abstract class BridgeTestBase {

	protected Activity host;
	protected LEGOIDCommLayer bridge;

	@Before
	public void createBridge() throws Exception {
		// Clears the singletons first, since they would still hold another test's configuration.
		UnityHost.resetSdkState();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// Exp is the experience that later tests expect in texts and page URLs.
		bridge = new LEGOIDCommLayer(host, "Exp", UnityHost.GAME_OBJECT, UnityHost.callbackNames());
	}
}
