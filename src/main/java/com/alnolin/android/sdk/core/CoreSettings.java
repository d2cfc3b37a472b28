package com.alnolin.android.sdk.core;

import com.alnolin.android.sdk.legal.Language;

/**
 * This is a shared class where you can setup general things, like your app
 * experience and also it holds statuses shared during the run-time.
 *
 */
public class CoreSettings {
	/**
	 * Lazily created in getInstance without synchronization.
	 */
	private static CoreSettings _instance;
	
	/**
	 * Handles the setup of the timeout for the website if no reply is received 
	 */
	public static int TIME_OUT_CONNECTION = 60000;
	/**
	 * Handles the setup of the socket timeout for web connections 
	 */
	public static int TIME_OUT_SOCKET = 60000;
	
	/**
	 * This property sets the experience header which is sent to the lego.com to 
	 * identify your service. This should be provided by LEGO.COM
	 */
	public static String EXPERIENCE = "LEGO_ANDROID_API";
	
	/**
	 * This property sets the endpoint for the LegoSDK Platform server.
	 */
	public static String LEGODOMAIN = "https://www.alnolin.com/";
	
	private Language legalLanguages;
	
	/**
	 * Access point to singleton
	 */
	public static CoreSettings getInstance()
    {
        if (_instance == null)
        	_instance = new CoreSettings();
        
        return _instance;
    }
	

	private boolean _isEndpointReady;
	
	/**
	 * The constructor is public, so instances other than the singleton can exist, each with its
	 * own legal languages and endpoint flag.
	 */
	public CoreSettings(){}
	 
	/**
	 * The appropriate Language object describing the
	 * users legal parameters.
	 */
	
	public Language getLegalLanguagesForLegal() {
		return legalLanguages;
	}

	public void setLegalLanguagesForLegal(Language legalLanguages) {
		this.legalLanguages = legalLanguages;
	}

	/**
	 * determines at run-time if we have a valid endpoint
	 */
    public boolean isEndpointReady()
    {
    	// False until setEndpointIsReady is called on this same instance.
    	return _isEndpointReady;
    }
    
    
    /**
	 * Use this setter ONLY with great care, as it identifies that the end point list has
	 * been correctly setup in the platform.
	 */
    public void setEndpointIsReady()
    {
    	// One-way: nothing in this class resets the flag to false.
    	_isEndpointReady = true;
    }
}
