package com.alnolin.android.sdk.legoid;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.CookieManager;

import com.alnolin.android.sdk.activities.LEGOSDKWebView;
import com.alnolin.android.sdk.core.ConnectionErrors;
import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.LEGOSDKCom;
import com.alnolin.android.sdk.core.LegoIdEndpointEntries;
import com.alnolin.android.sdk.legoid.Interfaces.ICurrentUser;
import com.alnolin.android.sdk.legoid.Interfaces.ILogin;

/**
 * This class is for presenting the loginUrl
 */

public class Login implements ICurrentUser {

	private ILogin obs;
	private Context ctx;
    private CurrentUser currentUser;
    private String loginUrl;

	// constructor
	public Login(Context ctx, ILogin obs) {
		this.ctx = ctx;
		this.obs = obs;
        // If the endpoint is not ready, loginUrl stays null; presentLogin then reports an error,
        // or resolves the URL once the endpoint has become ready.
        if (CoreSettings.getInstance().isEndpointReady() == true) {
            String loginUrl = LegoIdEndpointEntries.getInstance().returnEntryFromResourcesHashMap("MobileLoginUrl");
            // add experience if it is available
            String experienceStr = CoreSettings.EXPERIENCE;
            if (experienceStr != null && experienceStr.length() != 0) {
                if (loginUrl.contains("?"))
                {
                    loginUrl = loginUrl + "&experience=" + experienceStr;
                }
                else
                {
                    loginUrl = loginUrl + "?experience=" + experienceStr;
                }
            }
            setLoginUrl(loginUrl);
        }
        else
        {
            Log.d("Login", "Endpoint is not ready");
        }

	}

	// for canceling the request
	public void cancelRequest() {
		if (this.currentUser != null) {
			this.currentUser.cancelRequest();
		}
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	// delegate - cancelled by user
	public void onCurrentUserRequestCancelled(Boolean aCanceled) {
	}

	// delegate - errors
	public void onCurrentUserRequestFailed(ConnectionErrors aError, String aErrorStr) {
        this.obs.onLEGOIdLoginConnectionError(aError, aErrorStr);
	}

	// delegate - callback when request is complete
	public void onCurrentUserRequestComplete(String aJsonString) {
		this.obs.onLEGOIdLoginComplete(aJsonString);
	}

	// present the loginUrl in ou webviewcontroller
	public void presentLogin() {

        // passing the observer to the Legocom singelton
        LEGOSDKCom.getInstance().setObsLogin(obs);


        // The check is repeated because the endpoint may become ready or not after construction.
        if (CoreSettings.getInstance().isEndpointReady() == true) {
            // a Login built before the endpoint was ready resolves its URL now
            if (getLoginUrl() == null) {
                setLoginUrl(new Login(this.ctx, this.obs).getLoginUrl());
            }
            // remove all cookies at login
            CookieManager.getInstance().removeAllCookie();
            // set up the webview controller
            Intent i = new Intent(this.ctx, LEGOSDKWebView.class);
            i.putExtra("path", getLoginUrl());
            i.putExtra("workKey","login");
            ctx.startActivity(i);
        }
        else
        {
            // The error goes through the observer that was just stored on LEGOSDKCom, so it
            // reaches the same obs.
            LEGOSDKCom.getInstance().getObsLogin().onLEGOIdLoginConnectionError(ConnectionErrors.ResponseError, "LEGODID Endpoint is not ready");
        }

	}

	public void setLoginUrl(String aLoginUrl) {
		loginUrl = aLoginUrl;
	}
}
