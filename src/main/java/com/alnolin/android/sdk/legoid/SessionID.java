package com.alnolin.android.sdk.legoid;

import android.webkit.CookieManager;

import com.alnolin.android.sdk.core.LegoIdEndpointEntries;
import com.alnolin.android.sdk.legoid.Interfaces.ISessionID;

import java.util.regex.Pattern;

/**
 * This class is for getting information about the sessionID which is in the cookiestore
 */

public class SessionID {
    private ISessionID observer;


    // constructor
    public SessionID(ISessionID aObsSessionID) {
        this.observer = aObsSessionID;

    }

    // This method is for executing the request
    public void executeRequest() {
        // get values from the hashmap
        String sessionIdentityCookieName = LegoIdEndpointEntries.getInstance().returnEntryFromCookiesHashMap("SessionIdentityCookieName");
        // sessionId stays null unless a matching cookie is found, and null selects the no-session
        // callback.
        String sessionId = null;

        String legoEndpointUrlStr = LegoIdEndpointEntries.getInstance().returnEntryFromResourcesHashMap("CurrentUserEndpoint");

        // get cookies
        String cookies = CookieManager.getInstance().getCookie(legoEndpointUrlStr);

        // An empty cookie string, like null, is reported as no session.
        if (cookies != null && cookies.length() > 0) {
            if (cookies.length() > 0) {
                if (cookies.contains(sessionIdentityCookieName)) {
                    // get cookie name
                    String sessionVersionCookieName = LegoIdEndpointEntries.getInstance().returnEntryFromCookiesHashMap("SessionVersionCookieName");

                    // do the split
                    String[] splittedCookies = Pattern.compile(";").split(cookies);
                    for (String cookie : splittedCookies) {
                        // This uses contains, not an exact name match, so another cookie whose
                        // name includes this one also matches; the last match wins.
                        if (cookie.contains(sessionIdentityCookieName)) {
                            // Only the version cookie name is removed; the value is then taken
                            // after the first "=", for example " Sid=abc" gives "abc", and an
                            // empty value gives "".
                            sessionId = cookie.replace(sessionVersionCookieName, "");
                            //split by sessionID or =
                            String[] tmpSessionIdValues = sessionId.split("=|\\;", -1);
                            // get the value
                            sessionId = tmpSessionIdValues[1].trim();
                        }
                    }

                }

                // did we find anything inn all that - cookiness? An empty value is no session.
                if (sessionId != null && sessionId.length() > 0) {
                    this.observer.onLEGOIdSessionIDComplete(sessionId);
                } else {
                    this.observer.onLEGOIdSessionNoSessionID();
                }
            }
        } else // we had no cookies at all - maybe due to logout or first use
        {
            this.observer.onLEGOIdSessionNoSessionID();
        }
    }

}
