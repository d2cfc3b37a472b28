/*
 * Feeds app configuration JSON to the LegoAppConfiguratorEntries singleton and checks what its
 * getters return: the experience, the minimum version, the kill switch and tracking flags, the
 * legoid endpoints and appdialogue values inside commonconfigurations, and the plain endpoints.
 * Each test first clears the SDK state, so the singleton starts without values from an earlier
 * test.
 */
package com.alnolin.android.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnolin.android2unitywrapper.UnityHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegoAppConfiguratorEntriesTest {

	private LegoAppConfiguratorEntries entries;

	@Before
	public void setUp() throws Exception {
		UnityHost.resetSdkState();
		entries = LegoAppConfiguratorEntries.getInstance();
	}

	/**
	 * Keeps the experience, minimum version and news endpoint fixed and varies only the two flag
	 * strings and commonconfigurations, which is inserted as raw JSON, so it must be a valid
	 * object.
	 */
	private static String configuration(String killswitch, String tracking, String commonconfigurations) {
		return "{\"configuration\":{\"experience\":\"Exp\",\"minimumversion\":\"4.5.1\",\"killswitch\":\"" + killswitch
				+ "\",\"tracking\":\"" + tracking + "\",\"commonconfigurations\":" + commonconfigurations
				+ ",\"endpoints\":{\"news\":\"http://app.example/news\"}}}";
	}

	@Test
	public void readsFlagsCommonConfigurationsAndEndpoints() {
		entries.setupAppConfigurationHashMap(configuration("0", "yes",
				"{\"legoid\":{\"endpoints\":{\"legoidconfiguration\":\"http://id.example/configuration\"}},"
						+ "\"appdialogue\":{\"customvalues\":{\"title\":\"Update\"}}}"));

		assertEquals("Exp", entries.getExperience());
		assertEquals("4.5.1", entries.getMinimumVersion());
		assertFalse(entries.isKillSwitch());
		assertTrue(entries.isTracking());
		assertEquals("http://id.example/configuration", entries.getLegoIdEndpoints().get("legoidconfiguration"));
		assertEquals("Update", entries.getAppDialogValues().get("title"));
		assertEquals("http://app.example/news", entries.getEntryInConfigurationEndpoints("news"));
	}

	@Test
	public void anyFlagOtherThanZeroIsOn() {
		// The flags are strings: "1" turns the kill switch on and "0" turns tracking off.
		entries.setupAppConfigurationHashMap(configuration("1", "0", "{}"));

		assertTrue(entries.isKillSwitch());
		assertFalse(entries.isTracking());
	}

	@Test
	public void sectionsThatWereNotSentGiveNull() {
		// With an empty commonconfigurations object, both sections are absent, and their getters
		// return null, not empty maps.
		entries.setupAppConfigurationHashMap(configuration("0", "0", "{}"));

		assertNull(entries.getLegoIdEndpoints());
		assertNull(entries.getAppDialogValues());
	}
}
