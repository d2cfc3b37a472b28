package com.alnolin.android.sdk.legal;

import android.content.Context;
import android.content.Intent;

import com.alnolin.android.sdk.activities.LEGOSDKParentalGate;
import com.alnolin.android.sdk.activities.LEGOSDKWebView;
import com.alnolin.android.sdk.core.LEGOSDKCom;
import com.alnolin.android.sdk.legal.interfaces.ICookiePolicy;
import com.alnolin.android.sdk.legal.interfaces.IParentalGate;
import com.alnolin.android.sdk.legal.interfaces.IPrivacyPolicy;
import com.alnolin.android.sdk.legal.interfaces.ITermsOfUse;

/**
 * This class is for the presentation of policies and the parental gate, use this class for calling presentParentalGate, presentPrivacyPolicy, presentCookiePolicy through the instance
 */
public class LegalPresenter {
        
    private Context ctx;
    private Language legalLanguages;

	public LegalPresenter(Context ctx, Language legalLanguages) {
        // ctx is the current activity
        this.ctx = ctx;
        this.legalLanguages = legalLanguages;
	}
    /**
     * Passing references to the correct presenters
     * */
	public void presentCookiePolicy(ICookiePolicy obs) {
        // passing observer to Legocom
        LEGOSDKCom.getInstance().setObsCookiePolicy(obs);

        // The observer is registered on the shared LEGOSDKCom before the activity starts, so the
        // web view can look it up when it reports back.
        Intent i = new Intent(this.ctx, LEGOSDKWebView.class);
        // The "workKey" value selects which policy page the shared web view activity shows; it
        // must match the key that activity checks for.
        i.putExtra("workKey", "cookiePolicy");
        i.putExtra("language", legalLanguages);
        ctx.startActivity(i);
    }
	public void presentParentalGate(IParentalGate obs) {
        // passing observer to Legocom
        LEGOSDKCom.getInstance().setObsParentalGate(obs);

        // The parental gate gets no extras; its result goes only through the observer set just
        // above.
        Intent i = new Intent(this.ctx, LEGOSDKParentalGate.class);
        ctx.startActivity(i);
    }
	public void presentPrivacyPolicy(IPrivacyPolicy obs) {
        // passing observer to Legocom
        LEGOSDKCom.getInstance().setObsPrivacyPolicy(obs);

        Intent i = new Intent(this.ctx, LEGOSDKWebView.class);
        i.putExtra("workKey","privacyPolicy");
        i.putExtra("language", legalLanguages);
        ctx.startActivity(i);
    }
	public void presentTermsOfUseForLEGOApps(ITermsOfUse obs) {
        // passing observer to Legocom
        LEGOSDKCom.getInstance().setObsTermsOfUse(obs);

        // This key differs in case and style from the other policy keys, so it has to be copied
        // exactly.
        Intent i  = new Intent(this.ctx, LEGOSDKWebView.class);
        i.putExtra("workKey","TermsOfUseForLEGOApps");
        i.putExtra("language", legalLanguages);
        ctx.startActivity(i);
	}

}
