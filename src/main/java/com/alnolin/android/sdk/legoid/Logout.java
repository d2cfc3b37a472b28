/*
 * Calls the LegoID logout service with a GET request and reports the outcome to an ILogout
 * observer. The constructor resolves the logout URL once, from the endpoint entries and the
 * current experience, so the endpoint must be ready before construction. executeRequest then runs
 * a LegoHTTPGetHandler, and its callbacks are forwarded to the observer as cancelled, failed or
 * complete.
 */
package com.alnolin.android.sdk.legoid;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alnolin.android.sdk.core.ConnectionErrors;
import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.LegoHTTPGetHandler;
import com.alnolin.android.sdk.core.LegoIdEndpointEntries;
import com.alnolin.android.sdk.core.interfaces.IAsyncCaller;
import com.alnolin.android.sdk.legoid.Interfaces.ILogout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/*
 * This class is for calling the logout service
 */

public class Logout implements IAsyncCaller {

    private Context ctx;
    private ILogout observer;

    private LegoHTTPGetHandler legoHttpHandler;
    private String logoutURL;

    // constructor
    public Logout(Context ctx, ILogout obs) {
        this.ctx = ctx;
        // experience from corwsettings
        String experienceStr = CoreSettings.EXPERIENCE;

        // If the endpoint is not ready, logoutURL stays null, and a later executeRequest hands
        // null to the handler as the URL.
        if (CoreSettings.getInstance().isEndpointReady() == true)
        {
            this.logoutURL = LegoIdEndpointEntries.getInstance().returnEntryFromResourcesHashMap("LogoutUrl");

            // For "/logout?a=1" and experience "x" this gives "/logout?a=1&experience=x"; without
            // a "?" it gives "/logout?experience=x".
            if (experienceStr.length() != 0) // add experience to the service
            {
                if (this.logoutURL.contains("?"))
                {
                    this.logoutURL = this.logoutURL + "&experience=" + experienceStr;
                }
                else
                {
                    this.logoutURL = this.logoutURL + "?experience=" + experienceStr;
                }

            }
        }
        else
        {
            Log.d("LogOut","Endpoint is not ready");
        }
        this.observer = obs;
    }

    // cancel request
    public void cancelRequest() {
        // Only a task that is still pending or running is cancelled; a finished task is left
        // alone.
        if (this.legoHttpHandler != null
                && (this.legoHttpHandler.getStatus() == AsyncTask.Status.RUNNING || this.legoHttpHandler
                .getStatus() == AsyncTask.Status.PENDING)) {
            this.legoHttpHandler.cancel(true);
        }
    }

    // request
    public void executeRequest() {
        // Each call creates a new handler, so cancelRequest always acts on the latest request.
        this.legoHttpHandler = new LegoHTTPGetHandler(this, this.ctx, this.logoutURL, new ArrayList<NameValuePair>());
        this.legoHttpHandler.execute();
    }

    // delegate - cancelled by user
    public void onNotifyCallerOnRequestCancelled() {
        this.observer.onLEGOIdLogOutRequestCancelled(true);
    }

    // delegate - errors
    public void onNotifyCallerOnConnectionFailure(ConnectionErrors error, String errorStr) {
        this.observer.onLEGOIdLogOutRequestFailed(error, errorStr);
    }

    // delegate - callback when request is complete
    public void onNotifyCallerOnPostExecute(byte[] aPageData) {
        try {

            new String(aPageData, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Completion is reported as true whatever the response body contains.
        this.observer.onLEGOIdLogOutComplete(true);
    }
}
