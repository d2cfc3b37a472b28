/*
 * Performs an HTTP POST built from name-value pairs and relays the handler's events to an
 * IPostRequest observer. executeRequest appends the experience parameter, creates a
 * LegoHTTPPostHandler with this object as caller, sets the content type, and starts it. The four
 * onNotify methods are the handler's way back in, and each calls the corresponding observer
 * method. cancelRequest acts only after a handler exists.
 */
package com.alnolin.android.sdk.HTTP;

import android.content.Context;
import android.util.Log;

import com.alnolin.android.sdk.HTTP.interfaces.IPostRequest;
import com.alnolin.android.sdk.core.ConnectionErrors;
import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.LegoHTTPPostHandler;
import com.alnolin.android.sdk.core.interfaces.IAsyncCallerWithProgressUpdate;

import java.util.List;

import org.apache.http.NameValuePair;

public class PostRequest implements IAsyncCallerWithProgressUpdate
{


   private String url;
   private String contentType;
   private Context context;
   private List<NameValuePair> getVars;

   private LegoHTTPPostHandler legoHttpPostHandler;
   private IPostRequest observer;


   public PostRequest(IPostRequest _postRequest, Context _context, String _url, String _contentType,
         List<NameValuePair> _getVars)
   {
      observer = _postRequest;
      context = _context;
      url = _url;
      contentType = _contentType;
      getVars = _getVars;
   }


   @Override
   public void cancelRequest()
   {
      if (legoHttpPostHandler != null)
      {
         this.legoHttpPostHandler.cancel(true);
      }
   }

   @Override
   public void executeRequest()
   {
      if (url == null)
      {
         // With a null url nothing is sent, and the observer receives no failure or completion.
         Log.d("LegoIdRequest", "Url path is malformed!");
      }
      else
      {
         String experience = CoreSettings.EXPERIENCE;

         // For experience "abc", "/login" turns into "/login?experience=abc" and "/login?x=1" into
         // "/login?x=1&experience=abc". An empty experience adds no parameter.
         if (experience.length() != 0)
         {
            if (url.contains("?"))
            {
               url = url + "&experience=" + experience;
            }
            else
            {
               url = url + "?experience=" + experience;
            }
         }

         // The name-value list travels with the POST. The content type must be set before execute
         // so it is in place when the request starts.
         legoHttpPostHandler = new LegoHTTPPostHandler(this, context, url, getVars);
         legoHttpPostHandler.SetContentType(contentType);
         legoHttpPostHandler.execute();
      }
   }

   @Override
   public void onNotifyCallerOnConnectionFailure(ConnectionErrors connectionError, String message)
   {
      observer.onLEGOIDPostRequestFailed(connectionError, message);
   }

   @Override
   public void onNotifyCallerOnPostExecute(byte[] resultData)
   {
      observer.onLEGOIdPostRequestComplete(resultData);
   }

   @Override
   public void onNotifyCallerOnProgressUpdate(Boolean completelyDownloaded, int intResourcesDownloaded)
   {
      observer.onLEGOIDPostRequestProgressUpdate(completelyDownloaded, intResourcesDownloaded);
   }

   @Override
   public void onNotifyCallerOnRequestCancelled()
   {
      // The flag passed on cancellation is always true.
      observer.onLEGOIDPostRequestCancelled(true);
   }
}
