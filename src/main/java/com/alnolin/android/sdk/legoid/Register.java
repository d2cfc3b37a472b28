/*
 * Builds the LegoID sign-up URL and opens it in the SDK web view activity. The constructor reads
 * the mobile registration URL from the endpoint entries and appends the current experience as a
 * query parameter, but only when the endpoint is ready; otherwise the URL stays null.
 * presentRegister registers the observer with the LEGOSDKCom singleton. It then either starts the
 * web view with the URL or reports error 100 to that observer.
 */
package com.alnolin.android.sdk.legoid;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alnolin.android.sdk.activities.LEGOSDKWebView;
import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.LEGOSDKCom;
import com.alnolin.android.sdk.core.LegoIdEndpointEntries;
import com.alnolin.android.sdk.legoid.Interfaces.IRegister;

/**
 * This class is for presenting the sign up URL
 */

public class Register {
    private String signUpUrl;
    private Context ctx;
    private IRegister obs;
        // constructor
        public Register(Context ctx, IRegister obs) {
            String experienceStr = CoreSettings.EXPERIENCE;
            if (CoreSettings.getInstance().isEndpointReady() == true) {
                String url = LegoIdEndpointEntries.getInstance().returnEntryFromResourcesHashMap("MobileRegistrationUrl");
                // An empty experience leaves the URL as read; both branches store it through
                // setSignUpUrl.
                if (experienceStr.length() != 0) {
                    // A URL that already has a query gets "&experience=", otherwise "?experience="
                    // opens one, so "/signup" with "x" becomes "/signup?experience=x".
                    if (url.contains("?"))
                    {
                        url = url + "&experience=" + experienceStr;
                    }
                    else
                    {
                        url = url + "?experience=" + experienceStr;
                    }
                    setSignUpUrl(url);
                } else {
                    setSignUpUrl(url);
                }
            }
            else
            {
                Log.d("LegoRegisterHandler", "Endpoint is not ready");
            }
            this.obs = obs;
            this.ctx = ctx; // ctx refers to the current activity
        }

    public String getRegisterUrl() {
            return signUpUrl;
        }

    public void presentRegister() {
            LEGOSDKCom.getInstance().setObsRegister(obs);


            // If not ready, the error code 100 is passed to the observer that was just registered.
            // A Register built before the endpoint was ready resolves its URL once it is.
            if (CoreSettings.getInstance().isEndpointReady() == true) {
                    if (getRegisterUrl() == null) {
                        // A temporary Register rebuilds the URL from the now-ready endpoint, using
                        // the current experience.
                        setSignUpUrl(new Register(ctx, obs).getRegisterUrl());
                    }
                    Intent i = new Intent(ctx, LEGOSDKWebView.class);
                    i.putExtra("path", getRegisterUrl());
                    i.putExtra("workKey","register");
                    ctx.startActivity(i);
            } else {
                LEGOSDKCom.getInstance().getObsRegister().onLEGOIdRegisterLoadUrlErrorReceived(100,"LEGOID Endpoint is not ready");
            }
        }

    public void setSignUpUrl(String signUpUrl) {
        this.signUpUrl = signUpUrl;
    }
}
