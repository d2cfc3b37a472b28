package com.alnolin.android.sdk.legoid;

import android.content.Context;

import com.alnolin.android.sdk.core.LegoCookieHandler;
import com.alnolin.android.sdk.legoid.Interfaces.ICookies;

/**
 * This class consists of modules for getting the cookies and - deleting the cookies
 */


public class Cookies {
    private ICookies obs;

    public Cookies() {
    }

    // constructor
    public Cookies(ICookies obs) {
        this.obs = obs;
    }

    // method for deleting the cookies from cookiecache on device
    public static void deleteAll(Context ctx) {
        LegoCookieHandler handler = new LegoCookieHandler();
        handler.clearCookies(ctx);
    }

    // method for getting the cookies, it passes a string with the cookies to the observer
    public void getAll() {
        LegoCookieHandler handler = new LegoCookieHandler();
        // get the cookies from the cookiemanager
        String str = handler.getCookies();
        // An empty string, not null, means there are no cookies; a null from the handler would go
        // to the complete callback.
        if ("".equals(str)) {
            this.obs.onLEGOIdCookiesNoCookieValue();
        } else {
            this.obs.onLEGOICookiesComplete(str);
        }
    }
}
