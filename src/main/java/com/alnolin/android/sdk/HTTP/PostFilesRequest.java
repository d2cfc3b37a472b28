/*
 * Uploads a list of project files as a multipart HTTP POST and reports back to an
 * IPostFilesRequest observer. executeRequest extends the url with the experience parameter and
 * then starts a LegoHTTPPostMultipartHandler that carries both the get variables and the files.
 * That handler calls the onNotify methods here, and each one forwards to the observer.
 * cancelRequest needs the handler that only executeRequest creates. Unlike the sibling request
 * classes, this one stores no content type.
 */
package com.alnolin.android.sdk.HTTP;

import android.content.Context;
import android.util.Log;

import com.alnolin.android.sdk.HTTP.interfaces.IPostFilesRequest;
import com.alnolin.android.sdk.core.ConnectionErrors;
import com.alnolin.android.sdk.core.CoreSettings;
import com.alnolin.android.sdk.core.LegoHTTPPostMultipartHandler;
import com.alnolin.android.sdk.core.ProjectFile;
import com.alnolin.android.sdk.core.interfaces.IAsyncCallerWithProgressUpdate;

import java.util.List;

import org.apache.http.NameValuePair;

public class PostFilesRequest implements IAsyncCallerWithProgressUpdate
{

   private String url;
   private Context context;
   private List<NameValuePair> getVars;
   private List<ProjectFile> projectFiles;

   private LegoHTTPPostMultipartHandler legoHttpPostMultipartHandler;
   private IPostFilesRequest observer;


   public PostFilesRequest(IPostFilesRequest _legoIdRequest, Context _context, String _url,
         List<NameValuePair> _getVars, List<ProjectFile> _projectFiles)
   {
      observer = _legoIdRequest;
      context = _context;
      url = _url;
      getVars = _getVars;
      projectFiles = _projectFiles;
   }


   @Override
   public void cancelRequest()
   {
      if (legoHttpPostMultipartHandler != null)
      {
         this.legoHttpPostMultipartHandler.cancel(true);
      }
   }

   @Override
   public void executeRequest()
   {
      if (url == null)
      {
         // A null url stops here after a debug log. No callback reaches the observer.
         Log.d("LegoIdRequest", "Url path is malformed!");
      }
      else
      {
         String experience = CoreSettings.EXPERIENCE;

         // The parameter joins an existing query with "&" and starts a new one with "?": for
         // experience "abc", "/files?p=2" becomes "/files?p=2&experience=abc". An empty experience
         // leaves the url as given.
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

         // The handler receives the get variables and the file list exactly as passed to the
         // constructor. No content type is set on it before execute.
         legoHttpPostMultipartHandler = new LegoHTTPPostMultipartHandler(this, context, url, getVars, projectFiles);
         legoHttpPostMultipartHandler.execute();
      }
   }

   @Override
   public void onNotifyCallerOnConnectionFailure(ConnectionErrors connectionError, String message)
   {
      observer.onLEGOIDPostFilesRequestFailed(connectionError, message);
   }

   @Override
   public void onNotifyCallerOnPostExecute(byte[] resultData)
   {
      observer.onLEGOIdPostFilesComplete(resultData);
   }

   @Override
   public void onNotifyCallerOnProgressUpdate(Boolean completelyDownloaded, int intResourcesDownloaded)
   {
      observer.onLEGOIDPostFilesRequestProgressUpdate(completelyDownloaded, intResourcesDownloaded);
   }

   @Override
   public void onNotifyCallerOnRequestCancelled()
   {
      // The observer always receives true for a cancellation.
      observer.onLEGOIDPostFilesRequestCancelled(true);
   }
}
