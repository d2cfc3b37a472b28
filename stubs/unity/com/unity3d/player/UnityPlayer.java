/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayer, which the Unity engine brings at run time.
 * It holds only the member that the bridge calls. Each message is written to the Android log under
 * the tag "UnityPlayer" as "gameObject.methodName: message", so the example and the tests can read
 * what Unity would have received. It is compiled with the bridge but left out of the jar.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static final String TAG = "UnityPlayer";

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i(TAG, gameObject + "." + methodName + ": " + message);
	}
}
