/*
 * Bridges results from the Android SDK's request, login, legal and web-view listeners to Unity.
 * Each listener method picks a Unity method name from the callbacks table by the ordinal of a
 * CALLBACK_TYPES constant, then sends a string to the GameObject named in callbackObject through
 * UnityPlayer.UnitySendMessage. Binary responses travel as Base64 text, the texts map as
 * hand-built JSON, flags and progress as short strings, and connection failures as prefixed
 * messages. SetUpCallbackParameters, or the three-argument constructor, must fill the table before
 * any callback arrives, because every handler reads both fields.
 */
package com.alnolin.android2unitywrapper;

import android.app.Activity;
import android.util.Base64;

import com.alnolin.android.sdk.HTTP.interfaces.IGetRequest;
import com.alnolin.android.sdk.HTTP.interfaces.IPostByteDataRequest;
import com.alnolin.android.sdk.HTTP.interfaces.IPostFilesRequest;
import com.alnolin.android.sdk.HTTP.interfaces.IPostRequest;
import com.alnolin.android.sdk.core.ConnectionErrors;
import com.alnolin.android.sdk.legal.interfaces.ICookiePolicy;
import com.alnolin.android.sdk.legal.interfaces.IParentalGate;
import com.alnolin.android.sdk.legal.interfaces.IPrivacyPolicy;
import com.alnolin.android.sdk.legal.interfaces.ITermsOfUse;
import com.alnolin.android.sdk.legoid.CurrentUser;
import com.alnolin.android.sdk.legoid.Interfaces.ICookies;
import com.alnolin.android.sdk.legoid.Interfaces.ICurrentUser;
import com.alnolin.android.sdk.legoid.Interfaces.IEndpointConfigurator;
import com.alnolin.android.sdk.legoid.Interfaces.IGenericWebview;
import com.alnolin.android.sdk.legoid.Interfaces.ILogin;
import com.alnolin.android.sdk.legoid.Interfaces.ILogout;
import com.alnolin.android.sdk.legoid.Interfaces.IRegister;
import com.alnolin.android.sdk.legoid.Interfaces.ISessionID;
import com.alnolin.android.sdk.legoid.Interfaces.ITexts;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance implements every SDK listener interface it is given, so a single Unity object
 * receives all outcomes; only the string sent and the table slot differ between methods.
 */
public class LEGOIDEventHandler implements IGetRequest, IPostByteDataRequest, IPostFilesRequest, IPostRequest, ICookiePolicy, IParentalGate, IPrivacyPolicy, ITermsOfUse, ICookies, ICurrentUser, IEndpointConfigurator, IGenericWebview, ILogin, ILogout, IRegister, ISessionID, ITexts
{
    /**
     * Holds one Unity method name per callback type, indexed by CALLBACK_TYPES ordinal. TYPES
     * itself gets no slot and its ordinal is the table length; if TYPES had ordinal 40, slots 0 to
     * 39 would be used. Every slot is null until SetUpCallbackParameters runs.
     */
    private String[] callbacks = new String[CALLBACK_TYPES.TYPES.ordinal()];
    /**
     * Name of the Unity GameObject that every UnitySendMessage call in this class targets; it
     * stays null until SetUpCallbackParameters sets it.
     */
    private String callbackObject;
    /**
     * Current-user request created once per handler and reused by each IsUserAuthenticated call.
     */
    private CurrentUser currentUserRequest;
    /**
     * Leaves callbackObject and the table empty, so SetUpCallbackParameters must follow before the
     * SDK delivers any result.
     */
    public LEGOIDEventHandler(Activity context)
    {
        // The handler passes itself to the CurrentUser it creates, together with the activity.
        currentUserRequest = new CurrentUser(this, context);
    }

    /***
     * @param currentContext   Current context of the app
     * @param unityObectName   The name of the game object that will receive callbacks or messages
     * @param callbackNames    The unity function names to be called for each for each callback type
     */
    public LEGOIDEventHandler(Activity currentContext, String unityObectName, String[] callbackNames)
    {
        // Runs the one-argument constructor first, so the CurrentUser exists before the callback
        // table is filled.
        this(currentContext);
        SetUpCallbackParameters(unityObectName, callbackNames);
    }
    /**
     * Returns nothing itself; the answer is expected through the current-user handlers below,
     * which forward JSON, a failure message or the cancel text.
     */
    public void IsUserAuthenticated()
    {
        currentUserRequest.executeRequest();
    }
    /**
     * Copies names in order, so callbackNames[i] must be the Unity method for the constant whose
     * ordinal is i. A shorter array throws ArrayIndexOutOfBoundsException partway through, after
     * earlier slots were already overwritten; extra entries are ignored. Calling it again
     * retargets all callbacks.
     */
    public void SetUpCallbackParameters(String unityObectName, String[] callbackNames)
    {
        callbackObject = unityObectName;
        for (int i = 0; i < CALLBACK_TYPES.TYPES.ordinal(); i++)
        {
            callbacks[i] = callbackNames[i];
        }
    }
    /**
     * Legal-screen outcomes carry no data, so an empty string is sent and Unity tells them apart
     * only by method name.
     */
    @Override
    public void onCookiePolicyDismissed( )
    {
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.LEGAL_COOKIEPOLICY_DISMISSED.ordinal()], "");
    }
    @Override
    public void onCookiePolicyFailed()
    {
        UnityPlayer.UnitySendMessage(callbackObject,callbacks[CALLBACK_TYPES.LEGAL_COOKIEPOLICY_FAILED.ordinal()], "");
    }
    /**
     * The cancelled flag is not read; the same fixed text is sent whatever its value, as in every
     * other Cancelled handler in this class.
     */
    @Override
    public void onCurrentUserRequestCancelled(Boolean cancelled)
    {
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.CANCEL_CURRENT_USER.ordinal()], "request cancelled");
    }
    @Override
    public void onCurrentUserRequestComplete(String json)
    {
        // The SDK's JSON text is forwarded unchanged.
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.CURRENT_USER.ordinal()],json);
    }
    @Override
    public void onCurrentUserRequestFailed(ConnectionErrors errorType, String message)
    {
        // Only three ConnectionErrors cases are mapped; any other constant falls out of the switch
        // and sends nothing, and a null errorType throws NullPointerException. Both timeout kinds
        // produce text beginning "Connection timed out with message", so Unity cannot tell them
        // apart by prefix. The same pattern repeats in every RequestFailed handler below.
        switch (errorType) {
            case SocketTimeout:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.CURRENT_USER_FAILED.ordinal()], "Connection timed out with messages " + message);
                break;
            case HttpConnectionTimeout:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.CURRENT_USER_FAILED.ordinal()], "Connection timed out with message " + message);
                break;
            case ResponseError:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.CURRENT_USER_FAILED.ordinal()], "Error in response with message " + message);
                break;
        }
    }
    @Override
    public void onEndpointConfiguratorComplete( )
    {
        // Completion carries no payload from the SDK, so the literal "true" is sent.
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.SET_UP_ENDPOINT_COMPLETE.ordinal()], "true");
    }
    @Override
    public void onEndpointConfiguratorFailed(String message)
    {
        // Shares SET_UP_ENDPOINT_FAILED with the connection-error handler below, so Unity receives
        // both plain and prefixed messages on that one method.
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.SET_UP_ENDPOINT_FAILED.ordinal()], message);
    }
    @Override
    public void onEndpointConfiguratorRequestCancelled(Boolean cancelled)
    {
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.CANCEL_SET_UP_ENDPOINT.ordinal()], "request cancelled");
    }
    @Override
    public void onEndpointConfiguratorRequestFailed(ConnectionErrors errorType, String message)
    {
        switch (errorType) {
            case SocketTimeout:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.SET_UP_ENDPOINT_FAILED.ordinal()], "Connection timed out with messages " + message);
                break;
            case HttpConnectionTimeout:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.SET_UP_ENDPOINT_FAILED.ordinal()], "Connection timed out with message " + message);
                break;
            case ResponseError:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.SET_UP_ENDPOINT_FAILED.ordinal()], "Error in response with message " + message);
                break;
        }
    }

    @Override
    public void onLEGOICookiesComplete(String cookies)
    {
        // The cookie string is forwarded unchanged; the no-cookie case has its own callback
        // further down.
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.COOKIES_UPDATE.ordinal()], cookies);
    }

    @Override
    public void onLEGOIDGetRequestCancelled(Boolean cancelled)
    {
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.CANCEL_GET_REQUEST.ordinal()], "request cancelled");
    }
    @Override
    public void onLEGOIDGetRequestFailed(ConnectionErrors errorType, String message)
    {
        switch (errorType) {
            case SocketTimeout:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GET_REQUEST_FAILED.ordinal()], "Connection timed out with messages " + message);
                break;
            case HttpConnectionTimeout:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GET_REQUEST_FAILED.ordinal()], "Connection timed out with message " + message);
                break;
            case ResponseError:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GET_REQUEST_FAILED.ordinal()], "Error in response with message " + message);
                break;
        }
    }

    @Override
    public void onLEGOIDGetRequestProgressUpdate(Boolean sent, int progress)
    {
        // Progress is forwarded only when sent is true, as decimal text, so 42 becomes "42". A
        // null sent throws while unboxing, which holds for every progress handler here.
        if(sent)
            UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GET_REQUEST_PROGRESS_UPDATE.ordinal()], "" + progress);
    }

    @Override
    public void onLEGOIDPostByteDataProgressUpdate(Boolean sent, int progress)
    {
        if(sent)
            UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GENERIC_POST_PROGRESS_UPDATE.ordinal()], "" + progress);
    }

    @Override
    public void onLEGOIDPostByteDataRequestCancelled(Boolean cancelled)
    {
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.CANCEL_GENERIC_POST_REQUEST.ordinal()], "request cancelled");
    }

    @Override
    public void onLEGOIDPostByteDataRequestFailed(ConnectionErrors errorType, String message)
    {
        switch (errorType) {
            case SocketTimeout:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GENERIC_POST_REQUEST_FAILED.ordinal()], "Connection timed out with messages " + message);
                break;
            case HttpConnectionTimeout:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GENERIC_POST_REQUEST_FAILED.ordinal()], "Connection timed out with message " + message);
                break;
            case ResponseError:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GENERIC_POST_REQUEST_FAILED.ordinal()], "Error in response with message " + message);
                break;
        }
    }

    @Override
    public void onLEGOIDPostFilesRequestCancelled(Boolean cancelled)
    {
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.CANCEL_POST_FILE_REQUEST.ordinal()], "request cancelled");
    }

    @Override
    public void onLEGOIDPostFilesRequestFailed(ConnectionErrors errorType, String message)
    {
        switch (errorType) {
            case SocketTimeout:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.POST_FILE_REQUEST_FAILED.ordinal()], "Connection timed out with messages " + message);
                break;
            case HttpConnectionTimeout:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.POST_FILE_REQUEST_FAILED.ordinal()], "Connection timed out with message " + message);
                break;
            case ResponseError:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.POST_FILE_REQUEST_FAILED.ordinal()], "Error in response with message " + message);
                break;
        }
    }

    @Override
    public void onLEGOIDPostFilesRequestProgressUpdate(Boolean sent, int progress)
    {
        if(sent)
            UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.POST_FILE_REQUEST_PROGRESS_UPDATE.ordinal()], "" + progress);
    }

    @Override
    public void onLEGOIDPostRequestCancelled(Boolean cancelled) {
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.CANCEL_POST_REQUEST.ordinal()], "request cancelled");
    }
    @Override
    public void onLEGOIDPostRequestFailed(ConnectionErrors errorType, String message)
    {
        switch (errorType) {
            case SocketTimeout:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.POST_REQUEST_FAILED.ordinal()], "Connection timed out with messages " + message);
                break;
            case HttpConnectionTimeout:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.POST_REQUEST_FAILED.ordinal()], "Connection timed out with message " + message);
                break;
            case ResponseError:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.POST_REQUEST_FAILED.ordinal()], "Error in response with message " + message);
                break;
        }
    }
    @Override
    public void onLEGOIDPostRequestProgressUpdate(Boolean sent, int progress)
    {
        if(sent)
            UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.POST_REQUEST_PROGRESS_UPDATE.ordinal()], "" + progress);
    }
    @Override
    public void onLEGOIdCookiesNoCookieValue()
    {
        // A missing cookie is reported on NO_COOKIES with an empty payload rather than as an empty
        // COOKIES_UPDATE.
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.NO_COOKIES.ordinal()], "");
    }

    @Override
    public void onLEGOIdGenericWebviewComplete()
    {
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GENERIC_WEB_VIEW_LOAD_COMPLETE.ordinal()], "");
    }

    @Override
    public void onLEGOIdGenericWebviewDismissed()
    {
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GENERIC_WEB_VIEW_CLOSED.ordinal()], "");
    }

    @Override
    public void onLEGOIdGenericWebviewLoadUrlError(int errorCode, String url)
    {
        // The URL and numeric code are folded into one string; code -2 for URL U yields
        // "Connection timed out with messages U and error code -2".
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GENERIC_WEB_VIEW_ERROR.ordinal()], "Connection timed out with messages " + url + " and error code " + errorCode);
    }

    @Override
    public void onLEGOIdGetComplete(byte[] data)
    {
        // Null data is treated as a service failure and routed to GET_REQUEST_FAILED, the method
        // the connection-error handler also uses, so Unity gets both kinds of failure in one
        // place.
        if(data !=null)
        {
            // Base64.DEFAULT inserts line breaks every 76 characters. Unity must
            // decode with a decoder that tolerates newlines.
            UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GET_REQUEST_UPDATE.ordinal()], Base64.encodeToString(data, Base64.DEFAULT));
        }
        else
        {
            UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GET_REQUEST_FAILED.ordinal()], "The service provider could not process the request, please verify the endpoint or the arguments sent");
        }
    }
    @Override
    public void onLEGOIdGetTextsComplete(HashMap<String, Object> texts)
    {

        // The texts map is hand-built into JSON shaped as
        // {"outerKey":{"innerKey":"value",...},...}. Keys and values are quoted as JSON strings,
        // so a quote or backslash in a text is escaped. Example: {a={x=1}} becomes {"a":{"x":"1"}}.
        String unityReadyJson = "{";
        // Each outer entry appends its quoted key and an opening brace; each inner pair appends
        // "key":"value" followed by a comma.
        for (Map.Entry<String, Object> entry : texts.entrySet()) {

            unityReadyJson += JSONObject.quote(entry.getKey()) + ":{";
            // Unchecked cast: each outer value must be a HashMap of String to String, otherwise
            // ClassCastException is thrown here or when an inner value is read.
            HashMap<String, String> entryValues = (HashMap<String, String>)entry.getValue();
            for(Map.Entry<String,String> valuesEntry : entryValues.entrySet() ) {
                unityReadyJson+= JSONObject.quote(valuesEntry.getKey()) + ":" + JSONObject.quote(valuesEntry.getValue()) + ",";
            }
            // Drops the last inner comma before closing the object, so {"a":{"x":"1", becomes
            // {"a":{"x":"1"},.
            unityReadyJson = unityReadyJson.substring(0, unityReadyJson.length() - 1) + "},";
        }
        // Replaces the final outer comma with the closing brace. Entry order follows HashMap
        // iteration and is unspecified, so Unity must look texts up by key.
        unityReadyJson = unityReadyJson.substring(0, unityReadyJson.length() - 1) +"}";
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GET_TEXTS_UPDATE.ordinal()], unityReadyJson);
    }

    @Override
    public void onLEGOIdGetTextsFailed(String message)
    {
        // Every texts failure gets the timeout wording, whatever reason the SDK gives in message.
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GET_TEXTS_FAILED.ordinal()], "Connection timed out with messages " + message);
    }

    @Override
    public void onLEGOIdLogOutComplete(boolean logOutResponse)
    {
        // The boolean is embedded as a quoted string, so false gives {"Success":"false"} and Unity
        // must compare text rather than read a JSON boolean.
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.LOG_OUT_JSON_UPDATE.ordinal()],"{\"Success\":\"" + logOutResponse +"\"}");
    }
    @Override
    public void onLEGOIdLogOutRequestCancelled(Boolean cancelled)
    {
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.CANCEL_LOG_OUT.ordinal()], "request cancelled");
    }
    @Override
    public void onLEGOIdLogOutRequestFailed(ConnectionErrors errorType, String message)
    {
        // Same three-case mapping as the other failure handlers, sent to LOG_OUT_FAILED. Here both
        // timeout kinds use "message", and the HttpConnectionTimeout text has no space before the
        // SDK message.
        switch (errorType) {
            case SocketTimeout:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.LOG_OUT_FAILED.ordinal()], "Connection timed out with message " + message);
                break;
            case HttpConnectionTimeout:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.LOG_OUT_FAILED.ordinal()], "Connection timed out with message" + message);
                break;
            case ResponseError:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.LOG_OUT_FAILED.ordinal()], "Error in response with message "+ message);
                break;
        }
    }

    @Override
    public void onLEGOIdLoginComplete(String json)
    {
        // Login result JSON is forwarded unchanged.
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.LOG_IN_JSON_UPDATE.ordinal()],  json);
    }

    @Override
    public void onLEGOIdLoginConnectionError(ConnectionErrors errorType, String message)
    {
        switch (errorType) {
            case SocketTimeout:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.LOG_IN_FAILED.ordinal()], "Connection timed out with message " + message);
                break;
            case HttpConnectionTimeout:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.LOG_IN_FAILED.ordinal()], "Connection timed out with message " + message);
                break;
            case ResponseError:
                UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.LOG_IN_FAILED.ordinal()], "Error in response with message " +message);
                break;
        }
    }

    @Override
    public void onLEGOIdLoginDismissed()
    {
        // Closing the login screen is reported on CANCEL_LOGIN with an empty payload.
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.CANCEL_LOGIN.ordinal()], "");
    }

    @Override
    public void onLEGOIdLoginLoadUrlErrorReceived(int errorCode, String url)
    {
        // Web-page load errors share LOG_IN_FAILED with connection errors; the text carries the
        // browser error code and the URL.
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.LOG_IN_FAILED.ordinal()],"Browser error number "+ errorCode + " while trying to access " + url + " make sure the app has internet rights and your connection is working");
    }

    @Override
    public void onLEGOIdPostByteDataComplete(byte[] data)
    {
        // Null data goes to GENERIC_POST_REQUEST_FAILED with a fixed text. Otherwise the bytes are
        // sent as Base64.DEFAULT text, which contains line breaks, as in the GET handler.
        if(data==null)
        {
            UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GENERIC_POST_REQUEST_FAILED.ordinal()], "The service provider could not process the request, please verify the endpoint or the arguments sent");
        }
        else
        {
            UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.GENERIC_POST_REQUEST_UPDATE.ordinal()], Base64.encodeToString(data, Base64.DEFAULT));
        }
    }

    @Override
    public void onLEGOIdPostFilesComplete(byte[] data)
    {
        // Same null check and Base64 encoding as the byte-data post, using the file-post slots.
        if(data==null)
        {
            UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.POST_FILE_REQUEST_FAILED.ordinal()], "The service provider could not process the request, please verify the endpoint or the arguments sent");
        }
        else
        {
            UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.POST_FILE_REQUEST_UPDATE.ordinal()], Base64.encodeToString(data, Base64.DEFAULT));
        }
    }

    @Override
    public void onLEGOIdPostRequestComplete(byte[] data)
    {
        // Same null check and Base64 encoding, using the plain post slots, so a null body and a
        // connection error both reach POST_REQUEST_FAILED.
        if(data==null)
        {
            UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.POST_REQUEST_FAILED.ordinal()], "The service provider could not process the request, please verify the endpoint or the arguments sent");
        }
        else
        {
            UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.POST_REQUEST_UPDATE.ordinal()], Base64.encodeToString(data, Base64.DEFAULT));
        }
    }
    @Override
    public void onLEGOIdRegisterComplete()
    {
        // Registration completion carries no data, so an empty string is sent.
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.REGISTER_COMPLETE.ordinal()], "");
    }

    @Override
    public void onLEGOIdRegisterDismissed()
    {
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.CANCEL_REGISTER_PROCESS.ordinal()], "");
    }

    @Override
    public void onLEGOIdRegisterLoadUrlErrorReceived(int errorCode, String url)
    {
        // Load errors during registration go to REGISTER_PROCESS_FAILED with the browser error
        // code and the URL.
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.REGISTER_PROCESS_FAILED.ordinal()],"Browser error number "+ errorCode + " while trying to access " + url + " make sure the app has internet rights and your connection is working");

    }

    @Override
    public void onLEGOIdSessionIDComplete(String sessionID)
    {
        // The session ID string is forwarded unchanged; its absence is reported separately on
        // NO_SESSION_ID.
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.SESSION_ID_UPDATE.ordinal()], sessionID);
    }

    @Override
    public void onLEGOIdSessionNoSessionID()
    {
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.NO_SESSION_ID.ordinal()], "");

    }

    @Override
    public void onParentalGateCompleted(Boolean result)
    {
        // The result is sent as "1" for true and "0" for false on the same method; a null result
        // throws while unboxing.
        if(result)
            UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.LEGAL_PARENTALGATE_COMPLETED.ordinal()], "1");
        else
            UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.LEGAL_PARENTALGATE_COMPLETED.ordinal()], "0");
    }
    @Override
    public void onParentalGateFailed()
    {
        // Gate failure carries no data, so an empty string goes to its own slot, separate from a
        // completed gate that returned false.
        UnityPlayer.UnitySendMessage(callbackObject,callbacks[CALLBACK_TYPES.LEGAL_PARENTALGATE_FAILED.ordinal()], "");
    }
    @Override
    public void onPrivacyPolicyDismissed( )
    {
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.LEGAL_PRIVACYPOLICY_DISMISSED.ordinal()], "");
    }
    @Override
    public void onPrivacyPolicyFailed()
    {
        UnityPlayer.UnitySendMessage(callbackObject,callbacks[CALLBACK_TYPES.LEGAL_PRIVACYPOLICY_FAILED.ordinal()], "");
    }
    @Override
    public void onTermsOfUseDismissed()
    {
        // Terms-of-use outcomes follow the same empty-payload pattern as the cookie and privacy
        // policy handlers.
        UnityPlayer.UnitySendMessage(callbackObject, callbacks[CALLBACK_TYPES.LEGAL_TERMSOFUSEOFLEGOAPPS_DISMISSED.ordinal()], "");
    }
    @Override
    public void onTermsOfUseFailed( )
    {
        UnityPlayer.UnitySendMessage(callbackObject,callbacks[CALLBACK_TYPES.LEGAL_TERMSOFUSEOFLEGOAPPS_FAILED.ordinal()], "");
    }

}
