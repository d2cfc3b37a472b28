package com.alnolin.android.sdk.legoid;

import android.content.Context;
import android.webkit.CookieSyncManager;

import com.alnolin.android.sdk.core.ConnectionErrors;
import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.LegoHTTPGetHandler;
import com.alnolin.android.sdk.core.LegoIdEndpointEntries;
import com.alnolin.android.sdk.core.interfaces.IAsyncCaller;
import com.alnolin.android.sdk.legoid.Interfaces.IEndpointConfigurator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * This class is for getting the LegoID configuration from the fetch url
 */

public class EndpointConfigurator implements IAsyncCaller {

    private IEndpointConfigurator obs;
    private LegoHTTPGetHandler handler;
    private Context context;
    private String serviceUrl;

    // constructor
    public EndpointConfigurator(IEndpointConfigurator obs, Context context, String serviceUrl) {
        this.obs = obs;
        this.context = context;
        this.serviceUrl = serviceUrl;
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();

    }

    // cancel the request
    public void cancelRequest() {
        if (this.handler != null) {
            this.handler.cancel(true);
        }
    }

    // make the request
    public void executeRequest() {

        // add experience to the service if its set
        String experienceStr = CoreSettings.EXPERIENCE;
        // The experience is added to a copy, so a second call does not append it again.
        String url = this.serviceUrl;
        if (experienceStr.length() != 0) {

            if (url.contains("?"))
            {
                url = url + "&experience=" + experienceStr;
            }
            else
            {
                url = url + "?experience=" + experienceStr;
            }

        }
        this.handler = new LegoHTTPGetHandler(this, context, url, new ArrayList<NameValuePair>());
        this.handler.execute();

    }

    // delegate - cancelled request
    public void onNotifyCallerOnRequestCancelled() {
        this.obs.onEndpointConfiguratorRequestCancelled(true);
    }

    // delegate - errors
    public void onNotifyCallerOnConnectionFailure(ConnectionErrors error, String errorString) {
        this.obs.onEndpointConfiguratorRequestFailed(error, errorString);
    }

    // delegate - callback when request is complete
    public void onNotifyCallerOnPostExecute(byte[] pageData) {
        String pageDataStr = null;

        try {
            pageDataStr = new String(pageData, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = null;
        try {
            // A body that is not valid JSON leaves jsonObject null and goes to the failure branch.
            jsonObject = new JSONObject(pageDataStr);
        } catch (JSONException e) {

            e.printStackTrace();
        }


        if (jsonObject != null) {
            // setup hashmap with entries
            LegoIdEndpointEntries.getInstance().setupHashMapsFromJsonString(pageDataStr);
            // set flag that endpoint is ready
            CoreSettings.getInstance().setEndpointIsReady();
            this.obs.onEndpointConfiguratorComplete();
        } else {
            String errorString = "LegoIDEdpointConfigurator: Could not parse string " + pageDataStr;
            this.obs.onEndpointConfiguratorFailed(errorString);
        }
    }
}
