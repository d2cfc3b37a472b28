package com.alnolin.android.sdk.legoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.CookieManager;

import com.alnolin.android.sdk.core.ConnectionErrors;
import com.alnolin.android.sdk.core.CoreHelper;
import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.LEGOSDKVersion;
import com.alnolin.android.sdk.core.LegoAlertDialogFragment;
import com.alnolin.android.sdk.core.LegoAppConfiguratorEntries;
import com.alnolin.android.sdk.legoid.Interfaces.IAppConfigurator;
import com.alnolin.android2unitywrapper.CALLBACK_TYPES;
import com.alnolin.android2unitywrapper.LEGOIDEventHandler;
import com.alnolin.android2unitywrapper.NetworkTestBase;
import com.alnolin.android2unitywrapper.UnityHost;
import com.alnolin.stubs.IdServiceStandIn;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The SDK's own calls, made as an Android app makes them, with the app's own observers. */
@RunWith(RobolectricTestRunner.class)
public class AndroidCallsTest extends NetworkTestBase {

	/** The app's observer: records each event as text. */
	private final List<String> events = new ArrayList<String>();
	/**
	 * Each callback adds one line of text, so a test can compare the outcome, with its message, as
	 * a single string.
	 */
	private final IAppConfigurator observer = new IAppConfigurator() {
		public void onApConfiguratorComplete() { events.add("complete"); }
		public void onAppConfiguratorFailed(String message) { events.add("failed " + message); }
		public void onAppConfiguratorRequestCancelled(Boolean cancelled) { events.add("cancelled"); }
		public void onAppConfiguratorRequestFailed(ConnectionErrors error, String message) { events.add("request failed " + error + " " + message); }
	};

	/**
	 * Starts the request, then blocks until the observer has recorded something, and returns that
	 * first event; later events are ignored.
	 */
	private String configure(String url) {
		new AppConfigurator(observer, host, url).executeRequest();
		UnityHost.waitUntil(() -> !events.isEmpty(), "the app configurator told nothing");
		return events.get(0);
	}

	@Test
	public void appConfigurationSetsTheAppAndTheEndpointUp() throws Exception {
		// A successful app configuration also fetches the endpoint configuration it names, so the
		// values below come from both answers.
		assertEquals("complete", configure(service.url("appconfiguration")));

		LegoAppConfiguratorEntries entries = LegoAppConfiguratorEntries.getInstance();
		assertEquals(IdServiceStandIn.APP_EXPERIENCE, CoreSettings.EXPERIENCE);
		assertFalse(entries.isKillSwitch());
		assertTrue(entries.isTracking());
		assertEquals("4.5.0", entries.getMinimumVersion());
		assertEquals("Update available", entries.getAppDialogValues().get("title"));
		assertEquals(service.url("configuration"), entries.getLegoIdEndpoints().get("legoidconfiguration"));
		assertEquals(service.url("echo"), entries.getEntryInConfigurationEndpoints("echo"));
		// The texts reported to Unity show the app experience, which shows that the configuration
		// reached the same state the bridge reads.
		bridge.LEGOIDGetTexts();
		assertEquals(IdServiceStandIn.APP_EXPERIENCE,
				new JSONObject(UnityHost.await(CALLBACK_TYPES.GET_TEXTS_UPDATE)).getJSONObject("App").getString("experience"));
	}

	@Test
	public void appConfigurationFailsOnAnEmptyBody() {
		// The echo endpoint without a query returns an empty body, so parsing fails and the
		// message ends with nothing after "string ".
		assertEquals("failed AppConfigurator: Could not parse string ", configure(service.url("echo")));
	}

	@Test
	public void appConfigurationFailsWithoutTheEndpointConfigurationUrl() throws Exception {
		String withoutLegoId = "{\"configuration\":{\"experience\":\"E\",\"minimumversion\":\"1\",\"killswitch\":\"0\","
				+ "\"tracking\":\"0\",\"commonconfigurations\":{},\"endpoints\":{}}}";

		// The JSON is URL-encoded so the echo endpoint returns it as the body; it has no legoid
		// section inside commonconfigurations, so no endpoint configurator URL can be found.
		assertEquals("failed AppConfigurator: Could not find the url to LegoId Endpoint configurator",
				configure(service.url("echo?" + URLEncoder.encode(withoutLegoId, "UTF-8"))));
	}

	@Test
	public void appConfigurationRequestFailsOnAnErrorAnswer() {
		// The "gone" path answers 404; startsWith allows more text after the code, and the events
		// list is the assertion message if the check fails.
		assertTrue(events.toString(), configure(service.url("gone")).startsWith(
				"request failed ResponseError AppConfigurator: Connection failure = ResponseCode: 404"));
	}

	@Test
	public void accountApiBasePathComesFromTheEndpointConfiguration() {
		List<String> paths = new ArrayList<String>();
		new EndpointEntries(paths::add).getBasePathAccountAPI();
		setUpEndpoint();
		new EndpointEntries(paths::add).getBasePathAccountAPI();

		assertEquals(List.of("", service.url("account")), paths);
	}

	@Test
	public void alertDialogShowsItsTextsAndTellsTheListenerOnOk() {
		List<String> clicks = new ArrayList<String>();
		LegoAlertDialogFragment fragment = LegoAlertDialogFragment.newInstance("Update", "A new version is out.", "OK", host);
		fragment.setLegoAlertDialogListener(() -> clicks.add("ok"));
		fragment.show(host.getFragmentManager(), "alert");
		// Running the main looper lets the fragment transaction finish and the dialog appear.
		UnityHost.idleFor(0);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Update", shadowOf(dialog).getTitle().toString());
		assertEquals("A new version is out.", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After the OK click, the looper is run again so the listener call and the dismissal have
		// happened before the checks.
		UnityHost.idleFor(0);

		assertEquals(List.of("ok"), clicks);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aDialogThatTheFrameworkRecreatesIsBuiltOnTheActivityThatNowHoldsIt() {
		// The instance made with the first host is only created; a no-argument fragment, like one
		// the framework recreates, is then shown on a different activity.
		LegoAlertDialogFragment.newInstance("Update", "A new version is out.", "OK", host);
		Activity recreatedHost = Robolectric.buildActivity(Activity.class).setup().get();

		new LegoAlertDialogFragment().show(recreatedHost.getFragmentManager(), "alert");
		UnityHost.idleFor(0);

		Context context = ShadowAlertDialog.getLatestAlertDialog().getContext();
		// The dialog's context may be wrapped, so the loop unwraps ContextWrappers until it
		// reaches the Activity the dialog was really built on.
		while (!(context instanceof Activity))
			context = ((ContextWrapper) context).getBaseContext();
		assertEquals(recreatedHost, context);
	}

	@Test
	public void loginAndRegisterMadeBeforeTheEndpointIsReadyOpenTheirPagesOnceItIs() {
		// Login and Register are created before the endpoint exists, and are only presented after
		// setUpEndpoint, so their page URLs must use the configuration that arrived later.
		LEGOIDEventHandler unity = new LEGOIDEventHandler(host, UnityHost.GAME_OBJECT, UnityHost.callbackNames());
		Login login = new Login(host, unity);
		Register register = new Register(host, unity);
		setUpEndpoint();

		login.presentLogin();
		assertEquals(service.url("login?experience=Exp"), shadowOf(host).getNextStartedActivity().getStringExtra("path"));
		register.presentRegister();
		assertEquals(service.url("register?experience=Exp"), shadowOf(host).getNextStartedActivity().getStringExtra("path"));
	}

	@Test
	public void deletingCookiesLeavesNone() {
		// signIn writes session cookies the way the login page does; the check confirms they exist
		// before deleteAll removes them.
		signIn("77aa", "1");
		assertTrue(CookieManager.getInstance().getCookie(service.url("")).contains("77aa"));
		Cookies.deleteAll(host);

		bridge.LEGOIDGetCookies();
		// With no cookies left, Unity receives NO_COOKIES with an empty payload, and CookieManager
		// returns null for the server.
		assertEquals("", UnityHost.await(CALLBACK_TYPES.NO_COOKIES));
		assertNull(CookieManager.getInstance().getCookie(service.url("")));
	}

	@Test
	public void theSdkVersionIsCheckedAgainstTheMinimumVersionOfTheAppConfiguration() {
		configure(service.url("appconfiguration"));

		assertEquals(1, CoreHelper.helperCompareVersionNumbers(LEGOSDKVersion.getSDKVersionName(),
				LegoAppConfiguratorEntries.getInstance().getMinimumVersion()));
	}
}
