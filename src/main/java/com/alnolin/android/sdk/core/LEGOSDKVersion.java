/*
 * Supplies version strings: LEGOGetSDKVersion replaces the placeholder with "0", giving "4.6.0",
 * while getSDKVersionName returns a fixed "4.6.3".
 */
package com.alnolin.android.sdk.core;

/**
 * The current LEGO SDK version
 *
 */
public class LEGOSDKVersion {

	private static final String LEGOSDKVersion = "4.6.[BuildRevision]";
	
	static String LEGOGetSDKVersion(){
		String str = LEGOSDKVersion;
		if(!str.matches("^\\d+\\.d+\\.d+$"))
			str = str.replace("[BuildRevision]", "0");
		return str;
	}
	
	public static String getSDKVersionName(){
		return "4.6.3";
	}
	
	
}
