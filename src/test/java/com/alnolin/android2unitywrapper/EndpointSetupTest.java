/*
 * Sets the endpoint up through the bridge the way Unity does, and checks the messages Unity gets
 * back: completion as "true", the texts with the experience in use, and failure messages for an
 * error answer and for a body that is not JSON.
 */
package com.alnolin.android2unitywrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EndpointSetupTest extends NetworkTestBase {

	@Test
	public void setUpCompletesAndTheTextsComeFromTheService() throws Exception {
		bridge.SetUpConfigurationURLAndExperience("Game", service.url("configuration"));
		assertEquals("true", UnityHost.await(CALLBACK_TYPES.SET_UP_ENDPOINT_COMPLETE));

		bridge.LEGOIDGetTexts();
		JSONObject texts = new JSONObject(UnityHost.await(CALLBACK_TYPES.GET_TEXTS_UPDATE));
		// The experience passed to the setup call becomes the App experience in the texts.
		assertEquals("Game", texts.getJSONObject("App").getString("experience"));
		assertEquals("Sign in", texts.getJSONObject("Login").getString("title"));
	}

	@Test
	public void changingTheConfiguratorKeepsTheExperienceGivenAtCreation() throws Exception {
		// ChangeEndpointConfigurator takes no experience, so the texts keep "Exp", the one given
		// when the bridge was created.
		bridge.ChangeEndpointConfigurator(service.url("configuration"));
		assertEquals("true", UnityHost.await(CALLBACK_TYPES.SET_UP_ENDPOINT_COMPLETE));

		bridge.LEGOIDGetTexts();
		assertEquals("Exp", new JSONObject(UnityHost.await(CALLBACK_TYPES.GET_TEXTS_UPDATE)).getJSONObject("App").getString("experience"));
	}

	@Test
	public void setUpFailsOnAnErrorAnswerAndOnABodyThatIsNotJson() {
		// With an empty experience, the configuration request is expected to get a 404 answer,
		// reported as SET_UP_ENDPOINT_FAILED.
		bridge.SetUpConfigurationURLAndExperience("", service.url("configuration"));
		assertTrue(UnityHost.await(CALLBACK_TYPES.SET_UP_ENDPOINT_FAILED).startsWith("Error in response with message ResponseCode: 404"));

		bridge.ChangeEndpointConfigurator(service.url("echo?plain+text"));
		// Clearing the log removes the earlier failure message, so the next await does not return
		// the 404 one again.
		ShadowLog.clear();
		assertEquals("LegoIDEdpointConfigurator: Could not parse string plain text",
				UnityHost.await(CALLBACK_TYPES.SET_UP_ENDPOINT_FAILED));
	}
}
