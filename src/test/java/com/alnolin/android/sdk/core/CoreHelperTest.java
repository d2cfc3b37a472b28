/*
 * Checks CoreHelper.helperCompareVersionNumbers, which gives 1, 0 or -1 when the first version is
 * newer than, equal to or older than the second.
 */
package com.alnolin.android.sdk.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoreHelperTest {

	@Test
	public void comparesVersionsSegmentBySegmentAsNumbers() {
		assertEquals(0, CoreHelper.helperCompareVersionNumbers("4.6.3", "4.6.3"));
		// Segments compare as numbers, not as text: 10 beats 9, although "10" sorts before "9" as
		// a string.
		assertEquals(1, CoreHelper.helperCompareVersionNumbers("4.10", "4.9"));
		assertEquals(-1, CoreHelper.helperCompareVersionNumbers("4.6.2", "4.6.10"));
	}

	@Test
	public void missingSegmentsCountAsZero() {
		// A missing third segment counts as 0, so "4.6" equals "4.6.0" and is older than "4.6.1".
		assertEquals(0, CoreHelper.helperCompareVersionNumbers("4.6", "4.6.0"));
		assertEquals(-1, CoreHelper.helperCompareVersionNumbers("4.6", "4.6.1"));
	}

	@Test
	public void noVersionToCompareWithCountsAsOlder() {
		// A null or empty second version gives 1, the same as an older version.
		assertEquals(1, CoreHelper.helperCompareVersionNumbers("1.0", null));
		assertEquals(1, CoreHelper.helperCompareVersionNumbers("1.0", ""));
	}
}
