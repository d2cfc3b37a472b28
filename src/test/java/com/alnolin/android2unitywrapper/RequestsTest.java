/*
 * Drives each request method of the bridge against the local echo service and checks the callback
 * that Unity receives. Success payloads arrive Base64-encoded, so most checks decode them first.
 * Paths the service does not know answer 404, and that must reach the matching failure callback.
 * Two tests start slow requests, where delay=1000 holds the answer's headers for a second, and
 * cancel them before the answer comes.
 */
package com.alnolin.android2unitywrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alnolin.android.sdk.core.LegoIdEndpointEntries;

import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest extends NetworkTestBase {

	/** A game sets the endpoint up before its requests; that also starts the cookie sync. */
	@Before
	public void setUpEndpointFirst() {
		setUpEndpoint();
	}

	@Test
	public void getRequestSendsTheAnswerAsBase64AndFailsOnAnErrorAnswer() {
		// The echo path answers with the query when the request has no body, so the decoded answer
		// is the query the service saw. experience=Exp follows level=3 there, so the bridge adds
		// it to the URL it was given.
		bridge.MakeGetRequest(service.url("echo?level=3"), "application/json");
		assertEquals("level=3&experience=Exp", UnityHost.decoded(UnityHost.await(CALLBACK_TYPES.GET_REQUEST_UPDATE)));

		bridge.MakeGetRequest(service.url("gone"), "application/json");
		assertTrue(UnityHost.await(CALLBACK_TYPES.GET_REQUEST_FAILED).startsWith("Error in response with message ResponseCode: 404"));
	}

	@Test
	public void postRequestSendsItsFormBodyAndFailsOnAnErrorAnswer() {
		// The count 2 limits the form to the first two pairs, so unused=x is left out, and the
		// value "2 3" is form-encoded as 2+3.
		bridge.MakePostRequest(service.url("echo"), "application/x-www-form-urlencoded", 2, new String[] {"a", "b", "unused"},
				new String[] {"1", "2 3", "x"});
		assertEquals("a=1&b=2+3", UnityHost.decoded(UnityHost.await(CALLBACK_TYPES.POST_REQUEST_UPDATE)));

		bridge.MakePostRequest(service.url("gone"), "", 1, new String[] {"a"}, new String[] {"1"});
		assertTrue(UnityHost.await(CALLBACK_TYPES.POST_REQUEST_FAILED).startsWith("Error in response with message ResponseCode: 404"));
	}

	@Test
	public void postFileRequestSendsFieldsAndFilesAsMultipart() {
		// One field and two files are sent. Each file part is named images followed by its index,
		// and the last part's content is followed by CRLF and the next boundary's leading dashes.
		bridge.MakePostFileRequest(service.url("echo"), "", 1, new String[] {"kind"}, new String[] {"drawing"}, 2,
				new String[] {"house.txt", "tree.svg"}, new int[] {0, 0}, new String[] {"walls and roof", "<svg/>"},
				new String[] {"text/plain", "image/svg+xml"});

		// The body is also the assertion message below, so a failed contains check shows the whole
		// multipart text.
		String body = UnityHost.decoded(UnityHost.await(CALLBACK_TYPES.POST_FILE_REQUEST_UPDATE));
		assertTrue(body, body.contains("name=\"kind\"\r\n\r\ndrawing\r\n"));
		assertTrue(body, body.contains("name=\"images0\"; filename=\"house.txt\"\r\nContent-Type:text/plain\r\n\r\nwalls and roof\r\n"));
		assertTrue(body, body.contains("name=\"images1\"; filename=\"tree.svg\"\r\nContent-Type:image/svg+xml\r\n\r\n<svg/>\r\n--"));
	}

	@Test
	public void genericPostRequestSendsItsBytes() {
		// 0xfe and 0xff are not valid UTF-8, so the answer is compared as raw bytes rather than
		// through decoded.
		byte[] bytes = {0, 1, 2, (byte) 0xfe, (byte) 0xff};
		bridge.MakeGenericPostRequest(service.url("echo"), "application/octet-stream", bytes);

		assertArrayEquals(bytes, Base64.getMimeDecoder().decode(UnityHost.await(CALLBACK_TYPES.GENERIC_POST_REQUEST_UPDATE)));
	}

	@Test
	public void cancellingAGetRequestInFlightReportsItAndNoAnswer() {
		bridge.MakeGetRequest(service.url("echo?delay=1000"), "");
		bridge.LEGOIDCancelGetRequest();

		assertEquals("request cancelled", UnityHost.await(CALLBACK_TYPES.CANCEL_GET_REQUEST));
		// Waiting past the 1000 ms delay gives a late answer time to arrive, so the empty check
		// below shows the cancelled request delivered none.
		UnityHost.idleFor(1500);
		assertTrue(UnityHost.received(CALLBACK_TYPES.GET_REQUEST_UPDATE).isEmpty());
	}

	@Test
	public void cancellingAllRequestsReachesEveryStoredHandler() {
		String slow = service.url("echo?delay=1000");
		// Points the current-user and logout resources at the slow echo; the trailing &user= keeps
		// whatever the bridge appends inside the query string.
		LegoIdEndpointEntries.getInstance().setupHashMapsFromJsonString("{\"Cookies\":{},\"Resources\":{"
				+ "\"CurrentUserEndpoint\":\"" + slow + "&user=\",\"LogoutUrl\":\"" + slow + "\"},\"Texts\":{}}");

		bridge.CurrentUser();
		bridge.MakeGetRequest(slow, "");
		bridge.MakePostRequest(slow, "", 0, new String[0], new String[0]);
		bridge.MakePostFileRequest(slow, "", 0, new String[0], new String[0], 0, new String[0], new int[0], new String[0], new String[0]);
		bridge.MakeGenericPostRequest(slow, "", new byte[] {1});
		bridge.LogOut();
		bridge.ChangeEndpointConfigurator(slow);
		// Seven requests are in flight here, and cancelling all must give each one its own cancel
		// callback with the same payload.
		bridge.LEGOIDCancelAllRequests();

		for (CALLBACK_TYPES cancelled : new CALLBACK_TYPES[] {CALLBACK_TYPES.CANCEL_CURRENT_USER, CALLBACK_TYPES.CANCEL_GET_REQUEST,
				CALLBACK_TYPES.CANCEL_POST_REQUEST, CALLBACK_TYPES.CANCEL_POST_FILE_REQUEST, CALLBACK_TYPES.CANCEL_GENERIC_POST_REQUEST,
				CALLBACK_TYPES.CANCEL_LOG_OUT, CALLBACK_TYPES.CANCEL_SET_UP_ENDPOINT})
			assertEquals("request cancelled", UnityHost.await(cancelled));
	}
}
