/*
 * Compares dotted version strings and builds the comma-separated header sent with web requests.
 * helperGetHeaderString calls helperGetAppID, which creates a random UUID on first use and stores
 * it in the "LEGOSDK" preferences, so later calls send the same ID.
 */
package com.alnolin.android.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public class CoreHelper {
	
	static final String appKey = "UniqueAppKey";
	
/**
 *  Returns 0 if version is equal to versionToCompareWith 
 *  Returns 1 if version is greater than versionToCompareWith
 *  Returns -1 is version is smaller than versionToCompareWith
 */
	public static int helperCompareVersionNumbers(String version, String versionToCompareWith)
	{
		// A null or empty target makes any version count as newer.
		if(versionToCompareWith == null || versionToCompareWith.equalsIgnoreCase("") )
			return 1;
		
		String[] first = versionToCompareWith.split("\\."); 
		String[] second = version .split("\\.");
		// Missing parts count as 0, so "4.6" equals "4.6.0". Parts are compared as numbers, so
		// "4.10" is greater than "4.9". A part that is not a number makes Integer.parseInt throw
		// NumberFormatException.
		int length = Math.max(second.length, first.length);
 
		for (int i = 0; i < length; i++)
		{
			int one = (i < second.length) ? Integer.parseInt(second[i]) : 0;
			int two = (i < first.length) ? Integer.parseInt(first[i]) : 0;
 
			if (one < two)
			{
				return -1;
			}
			if (one > two)
			{
				return 1;
			}
		}
	
		return 0;
	}
	
	static String helperGetAppID(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("LEGOSDK", Context.MODE_PRIVATE);
		String key = sharedPreferences.getString(appKey, "");		
		// An empty stored value means no ID has been saved yet.
		if (key.length()==0){
			key = UUID.randomUUID().toString();
			SharedPreferences.Editor edit = sharedPreferences.edit();
		    edit.putString(appKey, key);
		    edit.commit();
		    
		}		
		return key;
	}
	
	/** this creates the header string used in web requests:
	 * platform,sdkVersion,experience,appId
	 */
	public static String helperGetHeaderString(Context context) {
		String uuid = helperGetAppID(context);

		String sdkVersion = LEGOSDKVersion.LEGOGetSDKVersion();
		String experience = CoreSettings.EXPERIENCE;
		String platform = "android" + android.os.Build.VERSION.RELEASE;

		// Example result: "android" plus the release, then "4.6.0,LEGO_ANDROID_API,<uuid>".
		return platform + "," + sdkVersion + "," + experience + "," + uuid;
	}

}
