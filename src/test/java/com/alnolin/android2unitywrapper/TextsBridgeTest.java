/*
 * Checks the bridge's texts call: it fails at once while the endpoint is not ready, and once the
 * endpoint is ready it hands Unity the Texts section as JSON.
 */
package com.alnolin.android2unitywrapper;

import static org.junit.Assert.assertEquals;

import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.LegoIdEndpointEntries;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextsBridgeTest extends BridgeTestBase {


	@Test
	public void textsFailWhileTheEndpointIsNotReady() {
		bridge.LEGOIDGetTexts();

		assertEquals("Connection timed out with messages LegoIdGetTextsFailed - Endpoint is not ready",
				UnityHost.await(CALLBACK_TYPES.GET_TEXTS_FAILED));
	}

	@Test
	public void textsGoToUnityAsJsonOnceTheEndpointIsReady() throws Exception {
		// The quotes and backslash in the ok text check that escaping survives the trip into the
		// JSON sent to Unity.
		LegoIdEndpointEntries.getInstance().setupHashMapsFromJsonString(
				"{\"Cookies\":{},\"Resources\":{},\"Texts\":{\"Login\":{\"title\":\"Sign in\",\"ok\":\"Say \\\"Go\\\" \\\\ now\"},\"Errors\":{\"offline\":\"No connection\"}}}");
		CoreSettings.getInstance().setEndpointIsReady();

		bridge.LEGOIDGetTexts();

		JSONObject texts = new JSONObject(UnityHost.await(CALLBACK_TYPES.GET_TEXTS_UPDATE));
		assertEquals("Sign in", texts.getJSONObject("Login").getString("title"));
		assertEquals("Say \"Go\" \\ now", texts.getJSONObject("Login").getString("ok"));
		assertEquals("No connection", texts.getJSONObject("Errors").getString("offline"));
		// Only the Login and Errors sections come back, with nothing from Cookies or Resources.
		assertEquals(2, texts.length());
	}
}
