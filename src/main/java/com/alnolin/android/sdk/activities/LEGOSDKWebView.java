package com.alnolin.android.sdk.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alnolin.android.sdk.core.ConnectionErrors;
import com.alnolin.android.sdk.core.CoreHelper;
import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.LEGOSDKCom;
import com.alnolin.android.sdk.core.LegoIdEndpointEntries;
import com.alnolin.android.sdk.legal.Language;
import com.alnolin.android.sdk.legoid.CurrentUser;
import com.alnolin.android.sdk.legoid.Interfaces.ICurrentUser;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the SDK's web pages. The "workKey" extra picks the flow: login, register, one of three
 * legal pages, or a generic page. The "path" extra gives the URL, and the "language" extra gives
 * the legal text's language. Dismissals, completions and errors go to the matching observer on
 * LEGOSDKCom, so that observer must be set before this activity starts with that key.
 */
public class LEGOSDKWebView extends Activity implements ICurrentUser {

	private String URL;
	private WebView wwLEGO;
	private Menu menu;
	private Context ctx;
	private ActionBar actionBar;
	private String workKey;
	/**
	 * Work keys are always compared with equalsIgnoreCase, so "LOGIN" and "login" select the same
	 * flow.
	 */
	private String WORKKEY_LOGIN = "login";
	private String WORKKEY_REGISTER = "register";
	private String WORKKEY_COOKIEPOLICY = "cookiePolicy";
	private String WORKKEY_PRIVACYPOLICY = "privacyPolicy";
	private String WORKKEY_TERMSOFUSE = "TermsOfUseForLEGOApps";
	private String WORKKEY_GENERICWEBVIEW = "showGenericWebview";
	/**
	 * Both timers are made only in beginWaitAnimationTimers, so in the legal flows they stay null.
	 */
	private Timer timerQueryJavascript;
	private Timer timerCancelQueryJavascript;
	private ProgressBar pb;
	private Language legalLanguages;
	
	
	//Callbacks to notify the application on events
	@Override
	public void onCurrentUserRequestComplete(String sUser){
		
		//tell the sdk that the request is completed
		LEGOSDKCom.getInstance().getObsLogin().onLEGOIdLoginComplete(sUser);
		
		//Delete the object that holds the login callback
		LEGOSDKCom.getInstance().setObsLogin(null);

		//close the webview activity
		finish();
	}//end onCurrentUserRequestComplete
	
	/**
	 * The login observer is kept here so the user can try again; it is cleared only after a
	 * successful request.
	 */
	@Override
	public void onCurrentUserRequestFailed(ConnectionErrors error, String errorMessage){
		//notify the application of a CurrentUserRequestfailed error
		LEGOSDKCom.getInstance().getObsLogin().onLEGOIdLoginConnectionError(error, errorMessage);
	}//end onCurrentUserRequestFailed
	
	
	/**
	 * A cancelled request neither tells the login observer nor closes the activity.
	 */
	@Override
	public void onCurrentUserRequestCancelled(Boolean isCancelled){
		//nothing to do when the request is cancelled
	}//end onCurrentUserRequestCancelled
		
	//callbacks - end
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// Resources are looked up by name at run time. A renamed layout or id fails only when the
		// app runs, because getIdentifier then returns 0.
		setContentView(this.getResources().getIdentifier("activity_legosdkwebview", "layout", getPackageName()));

		// Get the URL passed in from the activity that called this one
		Intent intent = getIntent();
		URL = intent.getStringExtra("path");
		ctx = this;
		// Every later branch calls equalsIgnoreCase on this value, so the caller must always pass
		// "workKey"; a key that matches no constant loads the URL but starts no flow.
		workKey = intent.getStringExtra("workKey"); //we need to know if we are doing Register or Login things
		// The language is read only by the three legal flows.
		legalLanguages = (Language) intent.getSerializableExtra("language");
		
		//get the action bar
		actionBar = getActionBar();

		//create the actual webview and place it in the view of the new lego webview
		RelativeLayout rlWrapper = this.findViewById(this.getResources().getIdentifier("LEGOSDKWebViewWrapper", "id", getPackageName()));
		// setupWebView must run before any flow starts, since each flow uses wwLEGO.
		rlWrapper.addView(setupWebView());
		
		// get the progress bar that is available
		pb = this.findViewById(this.getResources().getIdentifier("progressBarWaitSpinner", "id", getPackageName()));
		// The progress bar is read in the flow methods, so it must be found before the work-key
		// branch below.
		pb.setIndeterminate(true);
		pb.bringToFront();

		if(actionBar != null){
			// The title becomes "LEGO" followed by the registered sign.
			actionBar.setTitle("LEGO"+ '\u00ae');
		}
		
		//Invoke the page depending on what kind of work key we have. 
		if(workKey.equalsIgnoreCase(WORKKEY_LOGIN)){
			startLoginFlow();
		}   	
		else if(workKey.equalsIgnoreCase(WORKKEY_REGISTER)){
			startRegisterFlow();
		}
		else if(workKey.equalsIgnoreCase(WORKKEY_COOKIEPOLICY)){
			startCookiePolicyFlow();
		}
		else if(workKey.equalsIgnoreCase(WORKKEY_PRIVACYPOLICY)){
			startPrivacyPolicyFlow();
		}
		else if(workKey.equalsIgnoreCase(WORKKEY_TERMSOFUSE)){
			startTermsOfUseForLEGOAppsFlow();
		}
		else if(workKey.equalsIgnoreCase(WORKKEY_GENERICWEBVIEW)){
			// The URL was already loaded with the SDK header in setupWebView; this loads it again
			// without the header and starts the spinner timers.
			showGenericWebView(URL);

		}
	}//end OnCreate

	
	//creates and setups the webview
	@SuppressLint("SetJavaScriptEnabled")
    private WebView setupWebView(){
		
		wwLEGO = new WebView(ctx);
		// The page can call this activity's @JavascriptInterface methods under the name "android",
		// which the readiness query in timerActionRemoveSpinner relies on.
		wwLEGO.addJavascriptInterface(this, "android");
		
		//inital scaling 
		wwLEGO.setInitialScale(1);
		
		//webkit settings
		wwLEGO.getSettings().setLoadWithOverviewMode(true);
		// Together with setInitialScale(1) above, these settings make the page open zoomed out to
		// fit its width.
		wwLEGO.getSettings().setUseWideViewPort(true);
		wwLEGO.getSettings().setJavaScriptEnabled(true);
		wwLEGO.getSettings().setDatabaseEnabled(true);
		// Example path: "/data/data/" + package name + "/databases".
		wwLEGO.getSettings().setDatabasePath("/data/data/" + ctx.getPackageName() + "/databases");
		wwLEGO.getSettings().setDomStorageEnabled(true);
		wwLEGO.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wwLEGO.setWebViewClient(new CallBack());
				
		RelativeLayout.LayoutParams wwParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		wwLEGO.setLayoutParams(wwParams);
		wwLEGO.requestFocus(View.FOCUS_DOWN);		
		// Takes focus on press and release if it is missing. Returning false lets the WebView
		// still handle the touch itself.
		wwLEGO.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, android.view.MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_UP:
							if (!v.hasFocus()) {
								v.requestFocus();
							}
							break;
					}
					return false;
				}
			});
			
	    String sXHeader = CoreHelper.helperGetHeaderString(ctx);
	    	    
	    Map<String, String> extraHeaders = new HashMap<String, String>();
	    // The header value comes from CoreHelper and is sent under this fixed name.
	    extraHeaders.put("X-LEGO-LEGOID-SDK", sXHeader);
	    // The first page is loaded here, before the work key is read, so the login and register
	    // flows need no further load; the SDK header is sent only with this request.
	    wwLEGO.loadUrl(URL, extraHeaders);

		return wwLEGO;
	}//end setupWebView
	
	//method that shows anything that has a webview as an UI presentation
	private void showGenericWebView(String url){
		//show the progressbar 
		pb.setVisibility(View.VISIBLE);
		
		//begin the timers that remove the progressbar
		beginWaitAnimationTimers();
		
		//load the url
		wwLEGO.loadUrl(url);
		
	}//end showGenericWebView(String url)
	
	//the login page itself is already loaded by setupWebView
	private void startLoginFlow(){
		//show the progressbar 
		pb.setVisibility(View.VISIBLE);
		
		//begin the timers that remove the progressbar
		beginWaitAnimationTimers();
		
	}//end startLoginFlow
	
	/**
	 * Same steps as the login flow; success is detected in onPageStarted and onPageFinished.
	 */
	private void startRegisterFlow(){
		//show the progressbar 
		pb.setVisibility(View.VISIBLE);
		
		//begin the timers that remove the progressbar
		beginWaitAnimationTimers();
		
	}//end startRegisterFlow
	
		
	private void startCookiePolicyFlow(){

		// The same HTML is loaded for all three legal flows; which section is shown is chosen
		// later by the show function called in onPageFinished.
		wwLEGO.getSettings().setJavaScriptEnabled(true);
		String data = LEGOSDKLegalProvider.LEGOSDKLegalGetLegalHtmlInLanguage(legalLanguages, ctx);
		// The legal HTML is loaded from a string with an empty base URL, so its links reach
		// shouldOverrideUrlLoading rather than resolving against a site.
		wwLEGO.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
		
	}//end startCookiePolicyFlow
	
	private void startPrivacyPolicyFlow(){
		
		// JavaScript is already on from setupWebView; setting it again changes nothing.
		wwLEGO.getSettings().setJavaScriptEnabled(true);
		String data = LEGOSDKLegalProvider.LEGOSDKLegalGetLegalHtmlInLanguage(legalLanguages, ctx);
		wwLEGO.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
		
	}//end startPrivacyPolicyFlow
	
	private void startTermsOfUseForLEGOAppsFlow(){
		
		wwLEGO.getSettings().setJavaScriptEnabled(true);
		String data = LEGOSDKLegalProvider.LEGOSDKLegalGetLegalHtmlInLanguage(legalLanguages, ctx);
		wwLEGO.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
		
	}//end startTermsOfUseForLEGOAppsFlow
	
	//timer methods
	private void beginWaitAnimationTimers(){
		
		//periodically ask the page whether it is ready
		timerQueryJavascript = new Timer();
        // Every 50 ms a TimerTask runs on a background thread and hands the JavaScript query to
        // the UI thread, because the WebView may only be touched there.
        timerQueryJavascript.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       // Runs on the UI thread; each run injects one readiness query into the
                       // page.
                       timerActionRemoveSpinner();
                    }
                }); //end runnable
            }
        }, 50, 50);
        
        //if this timer runs out before all other timers, then cancel everything
        timerCancelQueryJavascript = new Timer();
        // The fallback fires first at 3000 ms, so the page is polled about 60 times at most before
        // the spinner is hidden regardless of the answer.
        timerCancelQueryJavascript.scheduleAtFixedRate(new TimerTask() {
        	 @Override
             public void run() {
                 runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                    	 timerActionCancelSpinner();
                     }
                 }); //end runnable
             }
        }, 3000, 3000);
		
	} //end beginWaitAnimationTimers

	
	//Timer functions ////////////////////////////////////////////////////////////////////////////
	private void timerActionRemoveSpinner(){
		//run the javascript into the page
		wwLEGO.loadUrl("javascript:android.onLEGOWebViewPageFinishLoad(isReadyForIOS())");
		//isReadyForIOS() is evaluated in the webview and its result is passed back to onLEGOWebViewPageFinishLoad

		
	} //end timerActionRemoveSpinner
	
	/**
	 * This is reached both from the 3000 ms fallback and from the JavaScript callback, so it may
	 * run more than once; cancel() and purge() on an already cancelled Timer do no harm, and the
	 * null checks cover a call before any timer was made.
	 */
	private void timerActionCancelSpinner(){

		if(timerQueryJavascript != null){
			timerQueryJavascript.cancel();
			timerQueryJavascript.purge();
		}
		if(timerCancelQueryJavascript != null){
			timerCancelQueryJavascript.cancel();
			timerCancelQueryJavascript.purge();
		}
		
		Log.d(System.identityHashCode(pb) + " Timer", "test OBJECT");

		// Both the fallback timer and the JavaScript callback hand this method to the UI thread.
		pb.setVisibility(View.GONE);
		//hide the spinner view looked up by its id
		this.findViewById(this.getResources().getIdentifier("progressBarWaitSpinner", "id", getPackageName())).setVisibility(View.GONE);

		
	} //end timerActionCancelSpinner///////////////////////////////////////////////////////////////////////////////////////////
	
	
	/**
	 * The menu is kept so onPageFinished can enable or disable the back item.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//save this menu for later purposes
		this.menu = menu;

		//Inflate the menu items
		getMenuInflater().inflate(this.getResources().getIdentifier("legosdkwebviewmenu", "menu", getPackageName()), menu);
		return super.onCreateOptionsMenu(menu);
	}//end OnCreateOptionsMenu
	
	//the dedicated back button notifies the application and closes the activity; other keys go to the base handler
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Only the back key reports a dismissal and closes; other keys, such as volume, keep their
		// usual handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
		        
			// The observer is told of the dismissal before the activity finishes.
			handleMenuCloseOrBackButtonPressed();
			//close the activity
			LEGOSDKWebView.this.finish();
			return true;
		}
		    
		    
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 
		//get the id of the selected item via the key string
		int id = item.getItemId();
		// Menu ids are looked up by name at run time, so they are compared by value rather than as
		// constants.
		int actionBack = this.getResources().getIdentifier("action_browserBack", "id", getPackageName());
		int actionClose = this.getResources().getIdentifier("action_close", "id", getPackageName());
		
		//do different works depending on which id was selected
		if ( id == actionBack)
		{
				//does the webview have the possibility to go back?
				if(wwLEGO.canGoBack() == true){
					// With no history, the back item does nothing and the activity stays open.
					wwLEGO.goBack();
				}
		}
		
		else if(id == actionClose)
		{
			handleMenuCloseOrBackButtonPressed();

			LEGOSDKWebView.this.finish();
		}

		// Returns true for every item, including unknown ones, so the base handler never runs.
		return true;

	} // end onOptionsItemSelected             	
	
	/**
	 * Each work key reports its dismissal to its own observer; an unknown key reports nothing.
	 */
	private void handleMenuCloseOrBackButtonPressed(){
		//Close the activity
		if(workKey.equalsIgnoreCase(WORKKEY_LOGIN)){
			///	Notify the event class that the user cancelled the Login GUI
			LEGOSDKCom.getInstance().getObsLogin().onLEGOIdLoginDismissed();
		} else if (workKey.equalsIgnoreCase(WORKKEY_REGISTER)){  

			LEGOSDKCom.getInstance().getObsRegister().onLEGOIdRegisterDismissed();
			
		} else if(workKey.equalsIgnoreCase(WORKKEY_GENERICWEBVIEW)){
			//Person closed the generic web page
			LEGOSDKCom.getInstance().getObsGenericWebview().onLEGOIdGenericWebviewDismissed();
			
		} else if(workKey.equalsIgnoreCase(WORKKEY_PRIVACYPOLICY)) {

			LEGOSDKCom.getInstance().getObsPrivacyPolicy().onPrivacyPolicyDismissed();
		} else if(workKey.equalsIgnoreCase(WORKKEY_COOKIEPOLICY)) {

			LEGOSDKCom.getInstance().getObsCookiePolicy().onCookiePolicyDismissed();
		} else if(workKey.equalsIgnoreCase(WORKKEY_TERMSOFUSE)){

			LEGOSDKCom.getInstance().getObsTermsOfUse().onTermsOfUseDismissed();
			
		}		
		
	} //end handleMenuCloseOrBackButtonPressed
	
	//This method gets called from inside the webview by Javascript
	@JavascriptInterface
	public void onLEGOWebViewPageFinishLoad(String sPageFinishLoad){
			
		// The page's JavaScript passes isReadyForIOS() as a string, so only a case-insensitive
		// "true" stops the polling early; "false", "" or any other value leaves the 3000 ms cancel
		// timer to hide the spinner.
		if(sPageFinishLoad.equalsIgnoreCase("true") && sPageFinishLoad.length() > 0){
			// This runs on the JavaScript bridge's thread, so the spinner is hidden on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Stops both timers and hides the spinner.
					timerActionCancelSpinner();
				}
			});
		}

		
	} //end onLEGOWebViewPageFinishLoad

	@Override
	public void onPause(){	
		super.onPause();

	}//end onpause

	
	/** Inner Class for Callbacks **/
	private class CallBack extends WebViewClient {
    /**
     * For login, register and generic pages this returns false, so the WebView follows the link
     * itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // links clicked on the legal pages are opened in an external viewer
        
        boolean bMustReturn = false;
        
        // For the three legal pages every link leaves the WebView and opens in an external viewer;
        // returning true stops the WebView from loading it itself.
        if ( ( workKey.equalsIgnoreCase(WORKKEY_PRIVACYPOLICY) ) || ( workKey.equalsIgnoreCase(WORKKEY_TERMSOFUSE) ) || ( workKey.equalsIgnoreCase(WORKKEY_COOKIEPOLICY) ) )
        {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
            
            bMustReturn = true;         
        }
        
		
        return bMustReturn;
    }

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	 
			//refuse to load pages with an invalid certificate
			handler.cancel() ;
	    }
		
		/**
		 * Called at the start of every navigation, so a success URL is caught before that page
		 * renders.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			//check for the endpoint status whether it is ready
			if(CoreSettings.getInstance().isEndpointReady() == true){
				
				//if we are doing a login flow
				if(workKey.equalsIgnoreCase(WORKKEY_LOGIN)){
					
					// Reaching the success URL only starts a current-user request; the activity
					// closes in onCurrentUserRequestComplete, not here.
					if(url.equalsIgnoreCase(LegoIdEndpointEntries.getInstance().returnEntryFromResourcesHashMap("MobileLoginSuccessUrl")))
					{
						//stop the loading of the URL in the webview
						wwLEGO.stopLoading();
						
						//Check the users-endpoints for data
						checkLogin();
					}//end if
					
				//if we are doing a register flow
				} else if(workKey.equalsIgnoreCase(WORKKEY_REGISTER)) {
					
					// The register observer is told of completion in onPageFinished of the success
					// page, so only the activity is closed here.
					if(url.equalsIgnoreCase(LegoIdEndpointEntries.getInstance().returnEntryFromResourcesHashMap("MobileRegistrationSuccessUrl"))){
						
						//Close the activity once the registration success page is reached
						LEGOSDKWebView.this.finish();
					}
				}//end register flow
				
				
			} else {
				//the endpoint is not ready - do accordingly
				if(workKey.equalsIgnoreCase(WORKKEY_LOGIN)){
					//let people know that the endpoint is not ready
					Log.d("LegoIdLoginHandler","Endpoint is not ready");
					
				}else if(workKey.equalsIgnoreCase(WORKKEY_REGISTER)) {
					Log.d("Register","Endpoint is not ready");
				}
				
			}//end if		
		}//end on page started

		@Override
		public void onPageFinished(WebView webview, String url) {
			
			// The menu exists only after onCreateOptionsMenu, so pages that finish earlier leave
			// the back item unchanged.
			if(menu != null){
			
				// The back item is enabled only while the WebView has history to go back to.
				int menuBack = LEGOSDKWebView.this.getResources().getIdentifier("action_browserBack", "id", getPackageName());
				MenuItem mnuGoBack = menu.findItem(menuBack);
				
				if(mnuGoBack != null){
					if(wwLEGO.canGoBack() == false){
						mnuGoBack.setEnabled(false);
					} else {
						mnuGoBack.setEnabled(true);
					}
				}
			} //end if menu !== null
			
			// For the register flow only the finished success page reports completion.
			if(workKey.equalsIgnoreCase(WORKKEY_REGISTER) && url.equalsIgnoreCase(LegoIdEndpointEntries.getInstance().returnEntryFromResourcesHashMap("MobileRegistrationSuccessUrl"))){
				LEGOSDKCom.getInstance().getObsRegister().onLEGOIdRegisterComplete();
			}
			
			//depending on which URL is loaded, do different relevant commands
			if(workKey.equalsIgnoreCase(WORKKEY_COOKIEPOLICY)){
				//call the javascript functions that make sure all elements on the page are "showed"
				wwLEGO.loadUrl("javascript:showCookies()");
			}
			
			else if(workKey.equalsIgnoreCase(WORKKEY_PRIVACYPOLICY)){
				//call the javascript functions that make sure all elements on the page are "showed"
				wwLEGO.loadUrl("javascript:showPrivacy()");
			}
			else if(workKey.equalsIgnoreCase(WORKKEY_TERMSOFUSE)){
				//call the javascript functions that make sure all elements on the page are "showed"
				wwLEGO.loadUrl("javascript:showTerms()");
			} 
			else if(workKey.equalsIgnoreCase(WORKKEY_GENERICWEBVIEW)){
				
				// Called for every finished page, so each navigation inside a generic page reports
				// completion again.
				LEGOSDKCom.getInstance().getObsGenericWebview().onLEGOIdGenericWebviewComplete();
			}
			
			super.onPageFinished(webview, url);
		}
		
		/**
		 * This deals with errors from the webview for each kind of work
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		    // Handle the errors here for each flow
			if(workKey.equalsIgnoreCase(WORKKEY_LOGIN)){
				// Each flow reports to its own observer. The legal flows pass neither the error
				// code nor the URL.
				LEGOSDKCom.getInstance().getObsLogin().onLEGOIdLoginLoadUrlErrorReceived(errorCode, failingUrl);
			} else if (workKey.equalsIgnoreCase(WORKKEY_REGISTER)){  
				LEGOSDKCom.getInstance().getObsRegister().onLEGOIdRegisterLoadUrlErrorReceived(errorCode, failingUrl);
			} else if (workKey.equalsIgnoreCase(WORKKEY_GENERICWEBVIEW)){
				LEGOSDKCom.getInstance().getObsGenericWebview().onLEGOIdGenericWebviewLoadUrlError(errorCode, failingUrl);
			} else if(workKey.equalsIgnoreCase(WORKKEY_COOKIEPOLICY)) {
				LEGOSDKCom.getInstance().getObsCookiePolicy().onCookiePolicyFailed();
			} else if(workKey.equalsIgnoreCase(WORKKEY_PRIVACYPOLICY)) {
				LEGOSDKCom.getInstance().getObsPrivacyPolicy().onPrivacyPolicyFailed();
			} else if(workKey.equalsIgnoreCase(WORKKEY_TERMSOFUSE)) {
				LEGOSDKCom.getInstance().getObsTermsOfUse().onTermsOfUseFailed();
			}
				
		}
		
	}//end callback class

	private void checkLogin(){
		// This activity is the ICurrentUser, so the result returns through
		// onCurrentUserRequestComplete or onCurrentUserRequestFailed above.
		new CurrentUser(this, ctx).executeRequest();
	}//end checkLogin

}//end main
