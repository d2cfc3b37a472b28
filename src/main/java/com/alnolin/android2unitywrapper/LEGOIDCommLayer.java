package com.alnolin.android2unitywrapper;

import android.app.Activity;

import com.alnolin.android.sdk.HTTP.GetRequest;
import com.alnolin.android.sdk.HTTP.PostByteDataRequest;
import com.alnolin.android.sdk.HTTP.PostFilesRequest;
import com.alnolin.android.sdk.HTTP.PostRequest;
import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.ProjectFile;
import com.alnolin.android.sdk.legal.Language;
import com.alnolin.android.sdk.legal.LegalPresenter;
import com.alnolin.android.sdk.legoid.Cookies;
import com.alnolin.android.sdk.legoid.CurrentUser;
import com.alnolin.android.sdk.legoid.EndpointConfigurator;
import com.alnolin.android.sdk.legoid.GenericWebview;
import com.alnolin.android.sdk.legoid.Login;
import com.alnolin.android.sdk.legoid.Logout;
import com.alnolin.android.sdk.legoid.Register;
import com.alnolin.android.sdk.legoid.SessionID;
import com.alnolin.android.sdk.legoid.Texts;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Bridge called from Unity: each request method builds a fresh handler, stores it in a field so it
 * can be cancelled later, and starts it immediately.
 */
public class LEGOIDCommLayer {
 	
	//##################################################################
	//##############				PUBLIC METHODS				  ##########
	//##################################################################
	
	/**
	 * If not set by the unity developer, the callback name and parameters will be default. 
	 * This constructor is useful if not sending any updates back to unity.
	 * 
	 * @param Activity parentActivity
	 */
	public LEGOIDCommLayer(Activity parentActivity){
		this.parentActivity = parentActivity;
		// Without callback name and parameters the handler uses its defaults, fitting callers that
		// ignore results.
		callbackHandler = new LEGOIDEventHandler(parentActivity);
		// Cached so the legal screens can map a Unity-side integer index to a Language by ordinal.
		arrLanguage = Language.values();
	}
	
	/**
	 * Constructor, set all parameters at creation.
	 * 
	 * @param Activity parentActivity
	 * @param String experience
	 * @param String callbackName
	 * @param String[] callbackParams
	 */
	public LEGOIDCommLayer(Activity parentActivity, String experience, String callbackName, String[] callbackParams){
		this.parentActivity = parentActivity;
		CoreSettings.EXPERIENCE = experience;
		callbackHandler = new LEGOIDEventHandler(parentActivity, callbackName, callbackParams);
		arrLanguage = Language.values();
	}
	
	/**
	 * Change Endpoint.
	 * 
	 * @param String endpointConfig
	 */	
	public void ChangeEndpointConfigurator(String endpointConfig){
		this.endpointConfig = endpointConfig;
		// Unlike SetUpConfigurationURLAndExperience, this keeps the current
		// CoreSettings.EXPERIENCE and only swaps the configuration URL.
		endpointConfigurator = new EndpointConfigurator(this.callbackHandler, this.parentActivity, this.endpointConfig);
		endpointConfigurator.executeRequest();
	}
	
	/**
	 * Get current user 
	 */
	public void CurrentUser(){
		currentUser = new CurrentUser(this.callbackHandler, this.parentActivity);
		currentUser.executeRequest();
	}
	
	/**
     * Cancels all requests (if they can be canceled)
     * 
     */
	public void LEGOIDCancelAllRequests(){
		// Only handlers stored in fields can be cancelled; login, register, web view, texts,
		// cookies and session ID requests are not included.
		LEGOIDCancelPostFilesRequest();
		LEGOIDCancelCurrentUser();
		LEGOIDCancelPostRequest();
		LEGOIDCancelRawDataPostRequest();
		LEGOIDCancelGetRequest();
		LEGOIDCancelSetupEndpointConfigurator();
		LEGOIDCancelLogout();
	}
	
	/**
     * Cancel request for current user, if applicable
     * 
     */
	public void LEGOIDCancelCurrentUser(){
		// Cancels only the most recent request of this kind, since each new call replaces the
		// stored handler; earlier ones keep running.
		if (currentUser != null)
			currentUser.cancelRequest();
	}
	
	/**
     * Cancels the get request, if applicable
     * 
     */
	public void LEGOIDCancelGetRequest(){
		if (getRequestCaller != null)
			getRequestCaller.cancelRequest();
	}
	
	/**
     * Cancel the log out request, if applicable
     * 
     */
	public void LEGOIDCancelLogout(){
		if (logOutHandler != null)
			logOutHandler.cancelRequest();
	}
    
	/**
     * Cancels the post files request, if applicable
     * 
     */
	public void LEGOIDCancelPostFilesRequest(){
		if (postFileRequestCaller != null)
			postFileRequestCaller.cancelRequest();
	}
	
	/**
     * Cancels the post request, if applicable
     * 
     */
	public void LEGOIDCancelPostRequest(){
		if (postRequestCaller != null)
			postRequestCaller.cancelRequest();
	}
	
	/**
     * Cancels the post raw data request, if applicable
     * 
     */
	public void LEGOIDCancelRawDataPostRequest(){
		if (postByteRequestCaller != null)
			postByteRequestCaller.cancelRequest();
	}
	
	/**
     * Cancels the request for setup endpoint configurator, if applicable
     * 
     */
	public void LEGOIDCancelSetupEndpointConfigurator(){
		if (endpointConfigurator != null)
			endpointConfigurator.cancelRequest();
	}
	
	/**
     * Retrieves key/values for cookies stored in the shared CookieStore in a map 
     */
	public void LEGOIDGetCookies(){
		Cookies cookies = new Cookies(callbackHandler);
		cookies.getAll();
	}

	/**
     * Retrieves a map containing a key/value for session id 
     */
	public void LEGOIDGetSessionID(){
		SessionID sessionIDRequest = new SessionID(callbackHandler);
		sessionIDRequest.executeRequest();
	}
	
	/**
     * Retrieves texts in a hashmap 
     */
	public void LEGOIDGetTexts(){
		Texts textsRequest = new Texts(callbackHandler);
		textsRequest.executeRequest();
	}
	
	/**
     * Presents a generic WebView with the given url 
     * 
     * @param String urlString
     */
	public void LEGOIDPresentWebViewWithURL(String urlString){
		genericWebview = new GenericWebview(parentActivity, callbackHandler);
		genericWebview.presentGenericWebViewWithUrl(urlString);
	}
	
	/**
     * Sets up callback parameters
     * 
     * @param String callbackObjName
     * @param String[] callbackParams
     */
	public void SetUpCallbackParameters(String callbackObjName,
			String[] callbackParams) {
		// Only handlers created after this call use the new callback target; requests already
		// running keep the old handler.
		callbackHandler = new LEGOIDEventHandler(parentActivity, callbackObjName, callbackParams);
	}
	
	/**
	 * Sets up endpoint configuration and experience
	 * 
	 * @param String experience, the experience as specified in the backoffice, no space
	 * @param String endpointConfig, the url from where to get endpoint configuration, including the string format e.g. http://www.domain.example/in-need-of-formatting-with-experience-variable/apps/[experience]/configuration
	 */
	public void SetUpConfigurationURLAndExperience(String experience, String endpointConfig) {
		this.endpointConfig = endpointConfig;
		// Set before the configurator is built so the experience is in place when the
		// configuration URL is formatted.
		CoreSettings.EXPERIENCE = experience;
		endpointConfigurator = new EndpointConfigurator(this.callbackHandler, this.parentActivity, this.endpointConfig);
		endpointConfigurator.executeRequest();
	}

	/**
     * Request a Log Out action 
     */
	public void LogOut(){
		logOutHandler = new Logout(parentActivity, callbackHandler);
		logOutHandler.executeRequest();
	}
	
	/**
     * Show Log In window 
     */
	public void ShowLogInWindow(){
		loginHandler = new Login(parentActivity, callbackHandler);
		loginHandler.presentLogin();
	}
	
	/**
     *Request a generic post with byte data
     * 
     * @param String endPoint
     * @param String mimeType
     * @param byte[] bytes
     */
	public void MakeGenericPostRequest(String endPoint, String mimeType, byte[] bytes){
		postByteRequestCaller = new PostByteDataRequest(callbackHandler, parentActivity, endPoint, mimeType, bytes);
		postByteRequestCaller.executeRequest();
	}
	
	/**
	 * Requesta a Get method
	 * 
	 * @param String endPoint
	 * @param String formatString
	 */
	public void MakeGetRequest(String endPoint, String formatString){
		// GET carries no extra parameters; the empty list only satisfies the constructor.
		ArrayList<NameValuePair> deprecated_nameValuePairs = new ArrayList<NameValuePair>();
		
		getRequestCaller = new GetRequest(callbackHandler, parentActivity, endPoint, formatString, deprecated_nameValuePairs);
		getRequestCaller.executeRequest();
	}
	
	/**
	 * Request a Post with files
	 * 
	 * @param String endPoint
	 * @param String formatString
	 * @param int numParameters
	 * @param String[] parameterKeyStrings
	 * @param String[] parameterValueStrings
	 * @param int numFiles
	 * @param String[] filenames
	 * @param int[] resourceIDs
	 * @param String[] contents
	 * @param String[] mimeTypes
	 */
	public void MakePostFileRequest(String endPoint, String formatString, int numParameters, String[] parameterKeyStrings, 
			String[] parameterValueStrings, int numFiles, String[] filenames, int[] resourceIDs, String[] contents,
			String[] mimeTypes){
		
		ArrayList<NameValuePair> deprecated_nameValuePairs = new ArrayList<NameValuePair>();
		// numParameters must not exceed either array's length, or this throws
		// ArrayIndexOutOfBoundsException; extra array entries beyond it are ignored.
		for(int i = 0; i < numParameters; i++){
			deprecated_nameValuePairs.add(new BasicNameValuePair(parameterKeyStrings[i], parameterValueStrings[i]));
		}
		
		ArrayList<ProjectFile> projectFiles = new ArrayList<ProjectFile>();
		// File contents arrive as strings and are turned into bytes with the platform default
		// charset; resourceIDs and formatString are not used by this request.
		for(int i = 0; i < numFiles; i++){
			// A null entry in contents throws NullPointerException here, before any request is
			// sent.
			projectFiles.add(new ProjectFile(filenames[i], mimeTypes[i], contents[i].getBytes()));
		}
		
		postFileRequestCaller = new PostFilesRequest(callbackHandler, parentActivity, endPoint, deprecated_nameValuePairs, projectFiles);
		postFileRequestCaller.executeRequest();
	}
	
	/**
	 * Make a Post request
	 * 
	 * @param String endPoint
	 * @param String formatString
	 * @param int numParameters
	 * @param String[] parameterKeyStrings
	 * @param String[] parameterValueStrings
	 */
	public void MakePostRequest(String endPoint, String formatString, int numParameters, String[] parameterKeyStrings, 
			String[] parameterValueStrings){
		
		ArrayList<NameValuePair> deprecated_nameValuePairs = new ArrayList<NameValuePair>();
		
		// Keys and values pair up by index, e.g. keys {"a","b"} and values {"1","2"} with
		// numParameters 2 give a=1 and b=2.
		for(int i = 0; i < numParameters; i++){
			deprecated_nameValuePairs.add(new BasicNameValuePair(parameterKeyStrings[i], parameterValueStrings[i]));
		}
		
		postRequestCaller = new PostRequest(callbackHandler, parentActivity, endPoint, formatString, deprecated_nameValuePairs);
		postRequestCaller.executeRequest();
	}
	
	/**
	 * Set timeout length for request calls
	 * 
	 * @param int timeout
	 */
	public void SetTimeout(int timeout){
		// A static setting, so it affects every later request in the process, not just ones from
		// this instance.
		CoreSettings.TIME_OUT_CONNECTION = timeout;
	}
	
	public void ShowRegisterWindow(){
		registerHandler = new Register(parentActivity, callbackHandler);
		registerHandler.presentRegister();
	}
	
	public void ShowParentalGate(){
		// The parental gate takes no language, so null is passed.
		legalPresenter = new LegalPresenter(parentActivity, null);
		legalPresenter.presentParentalGate(callbackHandler);
	}
	
	public void ShowPrivacyPolicy(int languageIndex){
		// languageIndex is the Language ordinal as seen from Unity; any value outside 0 to
		// length-1 throws ArrayIndexOutOfBoundsException.
		Language language = arrLanguage[languageIndex];
		legalPresenter = new LegalPresenter(parentActivity, language);
		legalPresenter.presentPrivacyPolicy(callbackHandler);
	}

	public void ShowCookiePolicy(int languageIndex){
		Language language = arrLanguage[languageIndex];
		legalPresenter = new LegalPresenter(parentActivity, language);
		legalPresenter.presentCookiePolicy(callbackHandler);
	}
	public void ShowTermsOfUse(int languageIndex){
		Language language = arrLanguage[languageIndex];
		legalPresenter = new LegalPresenter(parentActivity, language);
		legalPresenter.presentTermsOfUseForLEGOApps(callbackHandler);
	}
	
	//##################################################################
	//##############				PRIVATE MEMBERS				  ##########
	//##################################################################
	
	private Activity parentActivity;
	private String endpointConfig;
	private Language[] arrLanguage;
	
	private EndpointConfigurator endpointConfigurator;
	private CurrentUser currentUser;
	private GetRequest getRequestCaller;
	private PostRequest postRequestCaller;
	private PostFilesRequest postFileRequestCaller;
	private PostByteDataRequest postByteRequestCaller;
	private GenericWebview genericWebview;
	private Login loginHandler;
	private Register registerHandler;
	private Logout logOutHandler;
	/**
	 * Shared by all legal screens, so opening one replaces the reference to the previous
	 * presenter.
	 */
	private LegalPresenter legalPresenter;
	
	private LEGOIDEventHandler callbackHandler;

}
