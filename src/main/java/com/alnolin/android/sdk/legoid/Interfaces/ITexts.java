package com.alnolin.android.sdk.legoid.Interfaces;

import java.util.HashMap;

/**
 * Gets the texts of the endpoint configuration.
 */
public interface ITexts {
	/**
	 * Values can themselves be maps, one per section, like Login holding its title.
	 */
	void onLEGOIdGetTextsComplete(HashMap<String, Object> texts);

	void onLEGOIdGetTextsFailed(String message);
}
