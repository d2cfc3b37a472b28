/*
 * Sends a raw byte array in an HTTP POST and passes the result to an IPostByteDataRequest
 * observer. executeRequest puts the experience parameter into the url, creates a
 * LegoHTTPPostByteDataHandler that calls back into this object, sets the content type and starts
 * it. Failure, completion, progress and cancellation each arrive through one onNotify method and
 * go unchanged to the observer's matching callback.
 */
package com.alnolin.android.sdk.HTTP;

import android.content.Context;
import android.util.Log;

import com.alnolin.android.sdk.HTTP.interfaces.IPostByteDataRequest;
import com.alnolin.android.sdk.core.ConnectionErrors;
import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.LegoHTTPPostByteDataHandler;
import com.alnolin.android.sdk.core.interfaces.IAsyncCallerWithProgressUpdate;

public class PostByteDataRequest implements IAsyncCallerWithProgressUpdate
{

   private String url;
   private String contentType;
   private Context context;
   private byte[] byteData;

   private LegoHTTPPostByteDataHandler legoHttpPostByteDataHandler;
   private IPostByteDataRequest observer;


   public PostByteDataRequest(IPostByteDataRequest _legoIdRequest, Context _context, String _url, String _contentType,
         byte[] _byteData)
   {
      observer = _legoIdRequest;
      context = _context;
      url = _url;
      contentType = _contentType;
      byteData = _byteData;
   }


   @Override
   public void cancelRequest()
   {
      // The handler field stays null until executeRequest runs with a non-null url, so an earlier
      // cancel has no effect.
      if (legoHttpPostByteDataHandler != null)
      {
         this.legoHttpPostByteDataHandler.cancel(true);
      }
   }

   @Override
   public void executeRequest()
   {
      if (url == null)
      {
         // No handler is created on this path, so the observer is never told that the request did
         // not run.
         Log.d("LegoIdRequest", "Url path is malformed!");
      }
      else
      {
         String experience = CoreSettings.EXPERIENCE;

         // With experience "abc", "/upload" gains "?experience=abc" and "/upload?a=1" gains
         // "&experience=abc". An empty experience adds nothing.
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

         // The byte array given to the constructor is handed on as the request body. The content
         // type is set before execute starts the handler.
         legoHttpPostByteDataHandler = new LegoHTTPPostByteDataHandler(this, context, url, byteData);
         legoHttpPostByteDataHandler.SetContentType(contentType);
         legoHttpPostByteDataHandler.execute();
      }
   }

   @Override
   public void onNotifyCallerOnConnectionFailure(ConnectionErrors connectionError, String message)
   {
      observer.onLEGOIDPostByteDataRequestFailed(connectionError, message);
   }

   @Override
   public void onNotifyCallerOnPostExecute(byte[] resultData)
   {
      observer.onLEGOIdPostByteDataComplete(resultData);
   }

   @Override
   public void onNotifyCallerOnProgressUpdate(Boolean completelyDownloaded, int intResourcesDownloaded)
   {
      observer.onLEGOIDPostByteDataProgressUpdate(completelyDownloaded, intResourcesDownloaded);
   }

   @Override
   public void onNotifyCallerOnRequestCancelled()
   {
      // Cancellation is always reported with true.
      observer.onLEGOIDPostByteDataRequestCancelled(true);
   }
}
