package com.alnolin.android.sdk.legoid;

import android.content.Context;
import android.webkit.CookieSyncManager;

import com.alnolin.android.sdk.core.ConnectionErrors;
import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.LegoAppConfiguratorEntries;
import com.alnolin.android.sdk.core.LegoHTTPGetHandler;
import com.alnolin.android.sdk.core.interfaces.IAsyncCaller;
import com.alnolin.android.sdk.legoid.Interfaces.IAppConfigurator;
import com.alnolin.android.sdk.legoid.Interfaces.IEndpointConfigurator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;

/**
 * This class fetches the app configuration and then the LegoID endpoint configuration
 */
public class AppConfigurator implements IAsyncCaller ,IEndpointConfigurator {
    private IAppConfigurator obs;
    private LegoHTTPGetHandler handler;
    private EndpointConfigurator configurator;
    private Context context;
    private String serviceUrl;

    public AppConfigurator(IAppConfigurator obs,Context context, String serviceUrl) {
        this.obs = obs;
        this.context = context;
        this.serviceUrl = serviceUrl;
        // The cookie sync manager is created here so that cookies set by the following requests
        // are kept.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
    }

    private boolean handleAppConfigurationRequest(byte[] pageData) {
        String pageDataStr = null;
        try {

            // If decoding fails, pageDataStr stays null and the failure path below reports it.
            pageDataStr = new String(pageData, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // An empty or undecodable body is reported as a failure, and false stops the endpoint
        // setup.
        if (pageDataStr != null && !pageDataStr.equalsIgnoreCase(""))
        {
            // setup hashmap with entries
            LegoAppConfiguratorEntries.getInstance().setupAppConfigurationHashMap(pageDataStr);
            return true;
        }
        else
        {
            // notify that something went wrong
            String errorString = "AppConfigurator: Could not parse string " + pageDataStr;
            obs.onAppConfiguratorFailed(errorString);
            return false;
        }
    }

    private void handleLegoEndpointSetup() {
        // get the endpoint url from LegoAppConfigurator
        HashMap<String, String> entries = LegoAppConfiguratorEntries.getInstance().getLegoIdEndpoints();

        // if it has the entry we will try to call it
        if (entries != null && entries.containsKey("legoidconfiguration"))
        {
            // This local serviceUrl hides the field of the same name; the field holds the app
            // configuration URL, not this one.
            String serviceUrl = entries.get("legoidconfiguration");
            // setup corwsettings with the experience
            CoreSettings.EXPERIENCE = LegoAppConfiguratorEntries.getInstance().getExperience();

            // call the service
            configurator = new EndpointConfigurator(this,context,serviceUrl);
            // The success or failure of this second request comes back through the
            // IEndpointConfigurator methods below.
            configurator.executeRequest();

        }
        else
        {
            obs.onAppConfiguratorFailed("AppConfigurator: Could not find the url to LegoId Endpoint configurator");
        }
    }

         /*
    IAsyncCaller implementation
          */

    public void cancelRequest() {
        if (handler!=null) {
            handler.cancel(true);
        }
        // the endpoint configuration request that follows is cancelled too
        if (configurator!=null) {
            configurator.cancelRequest();
        }
    }

    public void executeRequest() {
        // An empty list means the handler sends no post data.
        handler = new LegoHTTPGetHandler(this, this.context, this.serviceUrl, new ArrayList<NameValuePair>()); // empty list means no postdata
        handler.execute();
    }

    public void onNotifyCallerOnRequestCancelled() {
        obs.onAppConfiguratorRequestCancelled(true);
    }

    public void onNotifyCallerOnConnectionFailure(ConnectionErrors error, String errorString) {
        String eS = "AppConfigurator: Connection failure = " + errorString;
        obs.onAppConfiguratorRequestFailed(error, eS);
    }

    /**
     * Parsing must happen first, because the endpoint lookup reads the map that the parsing fills.
     */
    public void onNotifyCallerOnPostExecute(byte[] pageData) {
        // we have now received a response so we can parse it
        if (handleAppConfigurationRequest(pageData)) {

            // finally we should get hold of the fetch url which we should use and try to call it
            handleLegoEndpointSetup();
        }

    }


    /*
    IEndpointConfiguration implementation
     */

    public void onEndpointConfiguratorComplete() {
        // call the application that this whole procedure is now ready to use
        obs.onApConfiguratorComplete();
    }

    public void onEndpointConfiguratorFailed(String errormessage) {
        // notify that something went wrong
        String errorString = "AppConfigurator: Could not setup LegoId Endpoint configurator. Error =  " + errormessage;
        obs.onAppConfiguratorFailed(errorString);
    }

    public void onEndpointConfiguratorRequestCancelled(Boolean cancelled) {
        // cancelled request
        obs.onAppConfiguratorRequestCancelled(cancelled);
    }

    public void onEndpointConfiguratorRequestFailed(ConnectionErrors error,String errormessage) {
        // generic connection failure
        obs.onAppConfiguratorRequestFailed(error,"AppConfigurator, LegoId Endpoint error = " + errormessage);
    }
}
