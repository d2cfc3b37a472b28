/*
 * Stand-in for the sign-in (ID) service, which cannot be had here. It listens on 127.0.0.1 at a
 * free port, built on OkHttp's MockWebServer, and computes every answer from its request:
 *
 *   /configuration?experience=E    the endpoint configuration (Cookies, Resources, Texts) that
 *                                  LegoIdEndpointEntries reads; 404 without an experience
 *   /appconfiguration              the app configuration that LegoAppConfiguratorEntries reads,
 *                                  naming /configuration as legoid.endpoints.legoidconfiguration
 *   /currentuser/{sessionId}/{v}   the user of that session; the all-zero GUID is the anonymous user
 *   /logout                        200 with a small JSON body
 *   /echo                          200 with the request's body, or its query when it has no body;
 *                                  waits delay=ms first, and sends setcookie=name=value as a cookie
 *
 * Any other path answers 404.
 */
package com.alnolin.stubs;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class IdServiceStandIn extends Dispatcher implements Closeable {

	public static final String ANONYMOUS_USER = "00000000-0000-0000-0000-000000000000";
	/** The experience that the app configuration gives the app. */
	public static final String APP_EXPERIENCE = "StandInApp";
	public static final String SESSION_ID_COOKIE = "SessionIdentity";
	public static final String SESSION_VERSION_COOKIE = "SessionVersion";

	private final MockWebServer server = new MockWebServer();

	public IdServiceStandIn() throws IOException {
		server.setDispatcher(this);
		server.start(InetAddress.getByName("127.0.0.1"), 0);
	}

	/** The stand-in's address of a path, such as url("configuration"); url("") is its root. */
	public String url(String path) {
		return "http://127.0.0.1:" + server.getPort() + "/" + path;
	}

	@Override
	public void close() throws IOException {
		server.shutdown();
	}

	@Override
	public MockResponse dispatch(RecordedRequest request) {
		HttpUrl url = request.getRequestUrl();
		List<String> path = url.pathSegments();
		try {
			switch (path.get(0)) {
				case "configuration":
					String experience = url.queryParameter("experience");
					if (experience != null && !experience.isEmpty())
						return json(configuration(experience));
					break;
				case "appconfiguration":
					return json(appConfiguration());
				case "currentuser":
					if (path.size() == 3)
						return json(user(path.get(1), path.get(2)));
					break;
				case "logout":
					return json(new JSONObject().put("LoggedOut", true));
				case "echo":
					return echo(request, url);
			}
		} catch (JSONException e) {
			return new MockResponse().setResponseCode(500).setBody(e.toString());
		}
		return new MockResponse().setResponseCode(404);
	}

	private JSONObject configuration(String experience) throws JSONException {
		JSONObject cookies = new JSONObject()
				.put("LID1CookieName", "LidOne")
				.put("SessionIdentityCookieName", SESSION_ID_COOKIE)
				.put("SessionVersionCookieName", SESSION_VERSION_COOKIE);
		JSONObject resources = new JSONObject()
				.put("CurrentUserEndpoint", url("currentuser"))
				.put("LogoutUrl", url("logout"))
				.put("MobileLoginUrl", url("login"))
				.put("MobileLoginSuccessUrl", url("login/success"))
				.put("MobileRegistrationUrl", url("register"))
				.put("MobileRegistrationSuccessUrl", url("register/success"))
				.put("AccountAPIBaseUrl", url("account"));
		JSONObject texts = new JSONObject()
				.put("App", new JSONObject().put("experience", experience))
				.put("Login", new JSONObject().put("title", "Sign in").put("button", "Go"))
				.put("Errors", new JSONObject().put("offline", "No connection"));
		return new JSONObject().put("Cookies", cookies).put("Resources", resources).put("Texts", texts);
	}

	private JSONObject appConfiguration() throws JSONException {
		JSONObject common = new JSONObject()
				.put("legoid", new JSONObject().put("endpoints", new JSONObject().put("legoidconfiguration", url("configuration"))))
				.put("appdialogue", new JSONObject().put("customvalues", new JSONObject().put("title", "Update available").put("button", "Update")));
		JSONObject configuration = new JSONObject()
				.put("experience", APP_EXPERIENCE)
				.put("minimumversion", "4.5.0")
				.put("killswitch", "0")
				.put("tracking", "1")
				.put("commonconfigurations", common)
				.put("endpoints", new JSONObject().put("echo", url("echo")));
		return new JSONObject().put("configuration", configuration);
	}

	private static JSONObject user(String sessionId, String version) throws JSONException {
		boolean anonymous = ANONYMOUS_USER.equals(sessionId);
		return new JSONObject()
				.put("IsAuthenticated", !anonymous)
				.put("UserId", sessionId)
				.put("SessionVersion", version)
				.put("UserName", anonymous ? "" : "player-" + sessionId);
	}

	private static MockResponse echo(RecordedRequest request, HttpUrl url) {
		MockResponse response = new MockResponse().setResponseCode(200);
		String delay = url.queryParameter("delay");
		if (delay != null)
			response.setHeadersDelay(Long.parseLong(delay), TimeUnit.MILLISECONDS);
		String cookie = url.queryParameter("setcookie");
		if (cookie != null)
			response.addHeader("Set-Cookie", cookie + "; Path=/");
		if (request.getBodySize() > 0)
			return response.setBody(request.getBody());
		return response.setBody(url.query() == null ? "" : url.query());
	}

	private static MockResponse json(JSONObject body) {
		return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(body.toString());
	}
}
