/*
 * Holds one shared listener object for each callback interface (login, register, terms, privacy,
 * cookies, generic webview, parental gate), so code that registers a callback and code that fires
 * it meet at the same instance. Each slot starts null. A getter returns null until its setter has
 * run, and a later set replaces the earlier object.
 */
package com.alnolin.android.sdk.core;

import com.alnolin.android.sdk.legal.interfaces.ICookiePolicy;
import com.alnolin.android.sdk.legal.interfaces.IParentalGate;
import com.alnolin.android.sdk.legal.interfaces.IPrivacyPolicy;
import com.alnolin.android.sdk.legal.interfaces.ITermsOfUse;
import com.alnolin.android.sdk.legoid.Interfaces.IGenericWebview;
import com.alnolin.android.sdk.legoid.Interfaces.ILogin;
import com.alnolin.android.sdk.legoid.Interfaces.IRegister;

public class LEGOSDKCom {

	private static LEGOSDKCom _instance;
	
	private ILogin obsLogin;
	private IRegister obsRegister;
	private ITermsOfUse obsTermsOfUse;
	private IPrivacyPolicy obsPrivacyPolicy;
	private ICookiePolicy obsCookiePolicy;
	private IGenericWebview obsGenericWebview;
	private IParentalGate obsParentalGate;
	
	/**
	 * The constructor is private, so getInstance is the only way to reach the shared slots.
	 */
	private LEGOSDKCom(){
		    	
	}
	
	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized LEGOSDKCom getInstance() {
	    if (_instance == null)
	    	_instance = new LEGOSDKCom();
	      return _instance;
	}
	
	public ICookiePolicy getObsCookiePolicy() {
		return obsCookiePolicy;
	}

	public IGenericWebview getObsGenericWebview() {
		return obsGenericWebview;
	}

	public ILogin getObsLogin() {
		return obsLogin;
	}

	public IParentalGate getObsParentalGate() {
		return obsParentalGate;
	}

	public IPrivacyPolicy getObsPrivacyPolicy() {
		return obsPrivacyPolicy;
	}

	public IRegister getObsRegister() {
		return obsRegister;
	}

	public ITermsOfUse getObsTermsOfUse() {
		return obsTermsOfUse;
	}
	
	public void setObsCookiePolicy(ICookiePolicy obsCookiePolicy) {
		this.obsCookiePolicy = obsCookiePolicy;
	}
	
	public void setObsGenericWebview(IGenericWebview obsGenericWebview) {
		this.obsGenericWebview = obsGenericWebview;
	}

	public void setObsLogin(ILogin obsLogin) {
		this.obsLogin = obsLogin;
	}

	public void setObsParentalGate(IParentalGate obsParentalGate) {
		this.obsParentalGate = obsParentalGate;
	}
	
	public void setObsPrivacyPolicy(IPrivacyPolicy obsPrivacyPolicy) {
		this.obsPrivacyPolicy = obsPrivacyPolicy;
	}

	public void setObsRegister(IRegister obsRegister) {
		this.obsRegister = obsRegister;
	}

	public void setObsTermsOfUse(ITermsOfUse obsTermsOfUse) {
		this.obsTermsOfUse = obsTermsOfUse;
	}
}
