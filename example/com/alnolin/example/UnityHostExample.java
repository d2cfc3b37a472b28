/*
 * The start: this example plays Unity's part. It starts the ID-service stand-in, creates the bridge
 * as Unity does, makes the calls that a game makes, and prints every message that comes back
 * through UnityPlayer.UnitySendMessage. Run it under Robolectric with
 *
 *     mvn -q test -Dtest=UnityHostExample
 */
package com.alnolin.example;

import android.app.Activity;

import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android2unitywrapper.CALLBACK_TYPES;
import com.alnolin.android2unitywrapper.LEGOIDCommLayer;
import com.alnolin.stubs.IdServiceStandIn;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	private int printed;

	@Test
	public void playUnity() throws Exception {
		try (IdServiceStandIn service = new IdServiceStandIn()) {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			// The bridge receives one name per callback type, placed at that type's ordinal, so
			// each type is named by its own enum name.
			String[] callbackNames = new String[CALLBACK_TYPES.values().length];
			for (CALLBACK_TYPES type : CALLBACK_TYPES.values())
				callbackNames[type.ordinal()] = type.name();

			LEGOIDCommLayer bridge = new LEGOIDCommLayer(activity, "ExampleGame", "LEGOIDManager", callbackNames);
			CoreSettings.LEGODOMAIN = service.url("");

			bridge.SetUpConfigurationURLAndExperience("ExampleGame", service.url("configuration"));
			waitFor(CALLBACK_TYPES.SET_UP_ENDPOINT_COMPLETE);
			bridge.CurrentUser();
			waitFor(CALLBACK_TYPES.CURRENT_USER);
			bridge.LEGOIDGetTexts();
			waitFor(CALLBACK_TYPES.GET_TEXTS_UPDATE);
			bridge.MakeGetRequest(service.url("echo?greeting=hello"), "application/json");
			waitFor(CALLBACK_TYPES.GET_REQUEST_UPDATE);
			bridge.LogOut();
			waitFor(CALLBACK_TYPES.LOG_OUT_JSON_UPDATE);
		}
	}

	/** Prints what Unity receives until the given callback arrives, for at most 15 seconds. */
	private void waitFor(CALLBACK_TYPES type) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Runs the work queued on the main looper, so callbacks posted to the UI thread are
			// delivered before the log is read.
			ShadowLooper.idleMainLooper();
			List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag(UnityPlayer.TAG);
			boolean arrived = false;
			// printed is kept across calls, so each message is printed once and a message from an
			// earlier wait is never matched again.
			for (; printed < messages.size(); printed++) {
				String message = messages.get(printed).msg;
				System.out.println("UnitySendMessage " + message.trim());
				// A message counts only if it contains "." + type name + ": "; for CURRENT_USER
				// that is ".CURRENT_USER: ".
				arrived |= message.contains("." + type.name() + ": ");
			}
			if (arrived)
				return;
			Thread.sleep(10);
		}
		throw new AssertionError("Unity received no " + type);
	}
}
