/*
 * Runs one HTTP GET for an observer and passes the outcome back. The constructor only stores its
 * inputs. executeRequest adds the experience query parameter to the url, then builds a
 * LegoHTTPGetHandler with this object as its caller, sets the content type and starts it. The
 * handler reports through the four onNotify methods, and each one forwards straight to the
 * matching IGetRequest callback. cancelRequest can only reach the handler once executeRequest has
 * created it.
 */
package com.alnolin.android.sdk.HTTP;

import android.content.Context;
import android.util.Log;

import com.alnolin.android.sdk.HTTP.interfaces.IGetRequest;
import com.alnolin.android.sdk.core.ConnectionErrors;
import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.LegoHTTPGetHandler;
import com.alnolin.android.sdk.core.interfaces.IAsyncCallerWithProgressUpdate;

import java.util.List;

import org.apache.http.NameValuePair;

public class GetRequest implements IAsyncCallerWithProgressUpdate
{


   private IGetRequest observer;
   private Context     context;
   private String      url;
   private String      contentType;
   private List<NameValuePair> getVars;

   private LegoHTTPGetHandler legoHttpGetHandler;


   public GetRequest(IGetRequest _legoIdRequest, Context _context, String _url, String _contentType,
         List<NameValuePair> _getVars)
   {
      observer = _legoIdRequest;
      context = _context;
      url = _url;
      contentType = _contentType;
      getVars = _getVars;
   }


   @Override
   public void cancelRequest()
   {
      if (legoHttpGetHandler != null)
      {
         this.legoHttpGetHandler.cancel(true);
      }
   }

   @Override
   public void executeRequest()
   {
      // A null url is only logged at debug level. No handler starts and the observer gets no
      // callback of any kind.
      if (url == null)
      {
         Log.d("LegoIdRequest", "Url path is malformed!");
      }
      else
      {
         String experience = CoreSettings.EXPERIENCE;

         // An empty experience leaves the url unchanged. Otherwise the separator depends on
         // whether a query already exists: "/items?id=5" with experience "abc" becomes
         // "/items?id=5&experience=abc", while "/items" becomes "/items?experience=abc".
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

         legoHttpGetHandler = new LegoHTTPGetHandler(this, context, url, getVars);
         legoHttpGetHandler.SetContentType(contentType);
         legoHttpGetHandler.execute();
      }
   }

   @Override
   public void onNotifyCallerOnConnectionFailure(ConnectionErrors connectionError, String message)
   {
      observer.onLEGOIDGetRequestFailed(connectionError, message);
   }

   @Override
   public void onNotifyCallerOnPostExecute(byte[] resultData)
   {
      observer.onLEGOIdGetComplete(resultData);
   }

   @Override
   public void onNotifyCallerOnProgressUpdate(Boolean completelyDownloaded, int intResourcesDownloaded)
   {
      observer.onLEGOIDGetRequestProgressUpdate(completelyDownloaded, intResourcesDownloaded);
   }

   @Override
   public void onNotifyCallerOnRequestCancelled()
   {
      // The cancelled callback always passes true.
      observer.onLEGOIDGetRequestCancelled(true);
   }
}
