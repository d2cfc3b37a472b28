/*
 * Opens the SDK web view activity on a URL the caller supplies, tagged with a work key that
 * selects the generic page, after handing the observer to the shared LEGOSDKCom singleton.
 */
package com.alnolin.android.sdk.legoid;

import android.content.Context;
import android.content.Intent;

import com.alnolin.android.sdk.activities.LEGOSDKWebView;
import com.alnolin.android.sdk.core.LEGOSDKCom;
import com.alnolin.android.sdk.legoid.Interfaces.IGenericWebview;

/**
 * This class is for presenting general webpage
 */

public class GenericWebview {

    private Context ctx;
    private IGenericWebview obs;

    public GenericWebview(Context ctx, IGenericWebview obs) {
        this.ctx = ctx;
        this.obs = obs;
    }

    public void presentGenericWebViewWithUrl(String url) {

            Intent i = new Intent(ctx, LEGOSDKWebView.class);
            i.putExtra("path", url);
            i.putExtra("workKey","showGenericWebview");
            LEGOSDKCom.getInstance().setObsGenericWebview(obs);
            ctx.startActivity(i);

    }
}
