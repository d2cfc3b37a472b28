/*
 * Checks how LegoIdEndpointEntries reads endpoint configuration JSON into its Cookies, Resources
 * and Texts maps, and how those maps behave when the configuration is set up again. Each test
 * clears the SDK state first, so the singleton begins empty.
 */
package com.alnolin.android.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnolin.android2unitywrapper.UnityHost;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegoIdEndpointEntriesTest {

	private LegoIdEndpointEntries entries;

	@Before
	public void setUp() throws Exception {
		UnityHost.resetSdkState();
		entries = LegoIdEndpointEntries.getInstance();
	}

	@Test
	public void readsTheCookiesResourcesAndTextsSections() {
		entries.setupHashMapsFromJsonString("{\"Cookies\":{\"SessionIdentityCookieName\":\"Sid\"},"
				+ "\"Resources\":{\"LogoutUrl\":\"http://id.example/logout\"},"
				+ "\"Texts\":{\"Login\":{\"title\":\"Sign in\"}}}");

		assertEquals("Sid", entries.returnEntryFromCookiesHashMap("SessionIdentityCookieName"));
		assertEquals("http://id.example/logout", entries.returnEntryFromResourcesHashMap("LogoutUrl"));
		// Texts values stay nested: each section is its own map, so Login's title takes two
		// lookups.
		assertEquals("Sign in", ((HashMap<?, ?>) entries.returnTextsAsHashMap().get("Login")).get("title"));
	}

	@Test
	public void aMissingSectionKeepsTheSectionsReadBeforeIt() {
		// Resources is missing here, and the test expects Cookies, which comes before it, to be
		// kept, and Texts, although sent, to stay empty.
		entries.setupHashMapsFromJsonString("{\"Cookies\":{\"LID1CookieName\":\"Lid\"},\"Texts\":{\"Login\":{\"title\":\"Sign in\"}}}");

		assertEquals("Lid", entries.returnEntryFromCookiesHashMap("LID1CookieName"));
		assertNull(entries.returnEntryFromResourcesHashMap("LogoutUrl"));
		assertTrue(entries.returnTextsAsHashMap().isEmpty());
	}

	@Test
	public void aLaterConfigurationAddsToAndOverwritesTheEntries() {
		// The second setup sends only B, so A keeps its first value and B becomes 2: a setup
		// merges into the maps and does not replace them.
		entries.setupHashMapsFromJsonString("{\"Cookies\":{\"A\":\"1\",\"B\":\"1\"},\"Resources\":{},\"Texts\":{}}");
		entries.setupHashMapsFromJsonString("{\"Cookies\":{\"B\":\"2\"},\"Resources\":{},\"Texts\":{}}");

		assertEquals("1", entries.returnEntryFromCookiesHashMap("A"));
		assertEquals("2", entries.returnEntryFromCookiesHashMap("B"));
	}
}
