package com.alnolin.android2unitywrapper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.LegoAppConfiguratorEntries;
import com.alnolin.android.sdk.core.LegoIdEndpointEntries;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper that plays Unity's side: reads what the UnityPlayer stand-in logged, waits for results
 * that come back on the main looper, opens the screens the bridge starts, and forgets the SDK's
 * process-wide singletons between tests.
 */
public final class UnityHost {

	public static final String GAME_OBJECT = "GameObject";

	private UnityHost() {}

	/** The callback names as Unity would set them: each CALLBACK_TYPES name. */
	public static String[] callbackNames() {
		String[] names = new String[CALLBACK_TYPES.values().length];
		for (CALLBACK_TYPES type : CALLBACK_TYPES.values())
			names[type.ordinal()] = type.name();
		return names;
	}

	/** Payloads that Unity received for one callback, oldest first. */
	public static List<String> received(CALLBACK_TYPES type) {
		String prefix = GAME_OBJECT + "." + type.name() + ": ";
		List<String> payloads = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG))
			if (item.msg.startsWith(prefix))
				payloads.add(item.msg.substring(prefix.length()));
		return payloads;
	}

	/** Runs the main looper until Unity received this callback, and returns its last payload. */
	public static String await(CALLBACK_TYPES type) {
		waitUntil(() -> !received(type).isEmpty(), "Unity received no " + type);
		List<String> payloads = received(type);
		return payloads.get(payloads.size() - 1);
	}

	/** Runs the main looper until done holds, for at most 15 seconds. */
	public static void waitUntil(BooleanSupplier done, String failure) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError(failure + "; Unity received " + all());
			idleFor(10);
		}
	}

	/** Everything Unity received so far. */
	public static List<String> all() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG))
			messages.add(item.msg);
		return messages;
	}

	public static void idleFor(long millis) {
		ShadowLooper.idleMainLooper();
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		ShadowLooper.idleMainLooper();
	}

	/** Drops the singletons and settings that earlier tests in this JVM left behind. */
	public static void resetSdkState() throws Exception {
		for (Class<?> singleton : new Class<?>[] {CoreSettings.class, LegoIdEndpointEntries.class, LegoAppConfiguratorEntries.class}) {
			Field instance = singleton.getDeclaredField("_instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		CoreSettings.EXPERIENCE = "LEGO_ANDROID_API";
		CookieManager.getInstance().removeAllCookie();
		ShadowLog.clear();
	}

	/**
	 * Creates the activity that the host started last, as Android would, and returns it. Only
	 * onCreate runs, so a web view's page can be read before its 50 ms spinner timers post their
	 * script URLs.
	 */
	public static <T extends Activity> T openStarted(Activity host, Class<T> screen) {
		Intent intent = shadowOf(host).getNextStartedActivity();
		if (intent == null || !screen.getName().equals(intent.getComponent().getClassName()))
			throw new AssertionError("the bridge did not start " + screen.getSimpleName() + ": " + intent);
		return Robolectric.buildActivity(screen, intent).create().get();
	}

	/** Decodes a payload that the bridge sent as Base64. */
	public static String decoded(String base64) {
		return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
	}

	/** A view of a screen, looked up by name as the SDK does. */
	public static View view(Activity screen, String id) {
		return screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
	}

	/** Presses the close item of the screen's menu. */
	public static void closeByMenu(Activity screen) {
		shadowOf(screen).clickMenuItem(screen.getResources().getIdentifier("action_close", "id", screen.getPackageName()));
	}

	public static void pressBack(Activity screen) {
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The WebView that LEGOSDKWebView adds to its wrapper. */
	public static WebView webViewOf(Activity screen) {
		ViewGroup wrapper = (ViewGroup) view(screen, "LEGOSDKWebViewWrapper");
		for (int i = 0; i < wrapper.getChildCount(); i++)
			if (wrapper.getChildAt(i) instanceof WebView)
				return (WebView) wrapper.getChildAt(i);
		throw new AssertionError("no WebView in the wrapper");
	}
}
