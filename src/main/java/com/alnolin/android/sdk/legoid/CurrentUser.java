package com.alnolin.android.sdk.legoid;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;

import com.alnolin.android.sdk.core.ConnectionErrors;
import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.LegoHTTPGetHandler;
import com.alnolin.android.sdk.core.LegoIdEndpointEntries;
import com.alnolin.android.sdk.core.interfaces.IAsyncCaller;
import com.alnolin.android.sdk.legoid.Interfaces.ICurrentUser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

/*
 * This class is for getting information about the current user
 */

public class CurrentUser implements IAsyncCaller {
    private ICurrentUser obs;

    private Context context;
    private LegoHTTPGetHandler handler;

    // constructor
    public CurrentUser(ICurrentUser obs, Context context) {
        this.obs = obs;
        this.context = context;
    }

    // checks if the srtring is a number
    private boolean isNumeric(String str) {
        boolean nummericOk = false;
        try {
            // Any string that Double accepts counts as numeric, for example "3" or "1.5".
            Double.parseDouble(str);
            nummericOk = true;
        } catch (NumberFormatException nfe) {
            nummericOk = false;
        }
        return nummericOk;
    }

    // for request - no login start - no cookies
    private void callServiceWithNullGuid() {
        StringBuilder sb = new StringBuilder();
        sb.append(LegoIdEndpointEntries.getInstance().returnEntryFromResourcesHashMap("CurrentUserEndpoint"));
        sb.append("/");
        // An all-zero GUID with version 0 requests the current user when no session cookies are
        // present.
        sb.append("00000000-0000-0000-0000-000000000000");
        sb.append("/");
        sb.append("0");
        // add experience to the service
        String experienceStr = CoreSettings.EXPERIENCE;
        String sbStr = sb.toString();

        // The experience value is always appended here, even when it is empty, unlike the cookie
        // path below.
        if (sbStr.contains("?"))
        {
            sbStr = sbStr + "&experience=" + experienceStr;
        }
        else
        {
            sbStr = sbStr + "?experience=" + experienceStr;
        }
        // for debugging
        Log.d("cookieTest", sbStr);
        // request service
        this.handler = new LegoHTTPGetHandler(this, this.context, sbStr, new ArrayList<NameValuePair>());
        this.handler.execute();
    }

    /*
         IAsyncCaller implementation
          */

    // cancel the request
    public void cancelRequest() {
        if (handler != null) {
            handler.cancel(true);
        }
    }

    public void executeRequest() {
        // If the endpoint is not ready, nothing is requested and the observer is never notified.
        if (CoreSettings.getInstance().isEndpointReady() == true) {
            // get values from the hashmap
            String lidCookieName = LegoIdEndpointEntries.getInstance().returnEntryFromCookiesHashMap("LID1CookieName");
            String sessionIdCookieName = LegoIdEndpointEntries.getInstance().returnEntryFromCookiesHashMap("SessionIdentityCookieName");
            String sessionVersionCookieName = LegoIdEndpointEntries.getInstance().returnEntryFromCookiesHashMap("SessionVersionCookieName");

            String sessionVersion ="";
            String sessionId ="";

            String legoEndpointUrlStr = LegoIdEndpointEntries.getInstance().returnEntryFromResourcesHashMap("CurrentUserEndpoint");

            // get the cookies
            String cookies = CookieManager.getInstance().getCookie(legoEndpointUrlStr);

            // CookieManager returns null when there are no cookies for the URL; treating that as
            // empty sends it to the null GUID request.
            if (cookies == null) // no cookies at all
            {
                cookies="";
            }

            if (cookies.length() > 0) {

                if (cookies.contains(lidCookieName) || cookies.contains(sessionIdCookieName) || cookies.contains(sessionVersionCookieName))
                {
                    // The cookie header has the form "a=1; b=2", so it is split on ";" and each
                    // part is split on "=" to get the name.
                    String[] splittedCookies = Pattern.compile(";").split(cookies);
                    for (String cookie : splittedCookies) {

                        // Only the name before the first "=" is compared, with surrounding spaces
                        // trimmed.
                        String field = Pattern.compile("=").split(cookie)[0].trim();
                        System.out.print(sessionVersionCookieName);
                        System.out.print(field);
                        if (field.startsWith(sessionVersionCookieName))
                        {
                            // For "Ver=5" this removes the name and leaves "=5", so the value
                            // after the first "=" is "5"; the limit -1 keeps an empty value.
                            sessionVersion = cookie.replace(sessionVersionCookieName, "");
                            String tmpSessionVersion = Pattern.compile("=").split(sessionVersion, -1)[1].trim();
                            if (isNumeric(tmpSessionVersion))
                            {
                                sessionVersion = tmpSessionVersion;
                            }
                        }
                        else if (field.equals(sessionIdCookieName))
                        {
                            // Splitting on "=" gives the value at index 1, for example " Sid=abc"
                            // gives "abc", and " Sid=" gives ""; a cookie without "=" would throw.
                            sessionId = cookie.replace(sessionVersionCookieName, "");
                            //split by sessionID or =
                            String[] tmpSessionIdValues = sessionId.split("=|\\;", -1);
                            // get the value
                            sessionId = tmpSessionIdValues[1].trim();
                        }


                    }

                    // we will build the request with a null guid if we didnt have any cookie
                    if (sessionVersion == null || sessionVersion.length() == 0 || sessionId.length() == 0) {
                        sessionVersion = "0";
                        sessionId = "00000000-0000-0000-0000-000000000000";
                    }
                    // we should be able to build up a request with the data
                    StringBuilder sb = new StringBuilder();
                    sb.append(legoEndpointUrlStr);
                    sb.append("/");
                    sb.append(sessionId);
                    sb.append("/");
                    sb.append(sessionVersion);
                    // add experience to the service if its set
                    String experienceStr = CoreSettings.EXPERIENCE;
                    // The experience is appended only when it is set, with "&" if the URL already
                    // has a query string.
                    if (experienceStr.length() != 0) {
                        String sbStr = sb.toString();
                        if (sbStr.contains("?"))
                        {
                            sbStr = sbStr + "&experience=" + experienceStr;
                        }
                        else
                        {
                            sbStr = sbStr + "?experience=" + experienceStr;
                        }
                        sb = new StringBuilder(sbStr);

                    }
                    // request service
                    this.handler = new LegoHTTPGetHandler(this, this.context, sb.toString(), new ArrayList<NameValuePair>());
                    this.handler.execute();
                } else {
                    this.callServiceWithNullGuid();
                }


            }
            else
            {
                this.callServiceWithNullGuid();
            }
        }
        else
        {
            Log.d("Login", "Endpoint is not ready");
        }
    }

    // delegate - cancelled by user
    public void onNotifyCallerOnRequestCancelled() {
        this.obs.onCurrentUserRequestCancelled(true);
    }

    // delegate - errors
    public void onNotifyCallerOnConnectionFailure(ConnectionErrors error, String errorString) {
        this.obs.onCurrentUserRequestFailed(error, errorString);
    }

    // delegate - callback when request is complete
    public void onNotifyCallerOnPostExecute(byte[] pageData) {
        String pageDataStr = null;
        try {

            pageDataStr = new String(pageData, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // pageDataStr can be null if decoding failed, and it is passed on without a check.
        this.obs.onCurrentUserRequestComplete(pageDataStr);
    }
}
