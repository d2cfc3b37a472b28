/*
 * Runs one HTTP GET on a background thread and hands the raw response bytes, or an error, back to
 * an IAsyncCaller on the UI thread. doInBackground appends the encoded query variables to the URL,
 * adds the SDK header and any cookies the WebView CookieManager holds for that URL, then reads the
 * body in chunks while publishing a shared TransportProgress object. Cookies from Set-Cookie
 * headers are stored back into the CookieManager, so later requests and web views send them.
 * onPostExecute turns the TransportResult into a success or a failure callback, and onCancelled
 * notifies the caller when the task is cancelled.
 */
package com.alnolin.android.sdk.core;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.AsyncTask;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alnolin.android.sdk.core.interfaces.IAsyncCaller;
import com.alnolin.android.sdk.core.interfaces.IAsyncCallerWithProgressUpdate;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;

public class LegoHTTPGetHandler extends AsyncTask<String, TransportProgress, TransportResult>
{
	private BufferedReader reader;
	private StringBuilder builder;
	
	private IAsyncCaller req = null;
	private HttpURLConnection httpURLConnection = null;
	private String requestUrl = null;
	/**
	 * Must not be null; an empty list leaves requestUrl unchanged.
	 */
	private List<NameValuePair> urlGetVars = null;
	private Context ctx;
	private String contentType;
	
	public LegoHTTPGetHandler(IAsyncCaller req, Context ctx, String requestUrl, List<NameValuePair> urlGetVars)
	{
		this.req = req;
		this.requestUrl = requestUrl;
		this.urlGetVars = urlGetVars;
		this.contentType = "";
		this.ctx = ctx;
		// The check keeps CacheUtil.setupCache from running again once a response cache is
		// installed for the process.
		if (HttpResponseCache.getInstalled() == null)
		{
		    CacheUtil cacheUtil = new CacheUtil();
		    cacheUtil.setupCache(this.ctx);
		}
	}
	
	public void SetContentType(String contentType)
	{
		this.contentType = contentType;
	}
	
    @Override
    protected TransportResult doInBackground(String... params) 
    {
    	TransportResult transportResult = new TransportResult();
		TransportProgress transportProgress = new TransportProgress();
    	
    	try
        {
			if(this.urlGetVars.size() > 0)
			{
				String split = "?";
		    	if(this.requestUrl.contains("?"))
		    	{
		    		split = "&";
		    	}
		    	this.requestUrl += split + URLEncodedUtils.format(this.urlGetVars, "UTF-8");
	        }
        	
            URL url = new URL(this.requestUrl);
            this.httpURLConnection = (HttpURLConnection)url.openConnection();
            this.httpURLConnection.setReadTimeout(CoreSettings.TIME_OUT_SOCKET);
            this.httpURLConnection.setConnectTimeout(CoreSettings.TIME_OUT_CONNECTION);
        	String headerString = CoreHelper.helperGetHeaderString(this.ctx);
			this.httpURLConnection.setRequestProperty("X-LEGO-LEGOID-SDK", headerString);
			
			CookieManager cookieManager = CookieManager.getInstance();
			// The lookup runs after the query is appended, so cookies are matched against the full
			// request URL.
			String cookie = cookieManager.getCookie(this.requestUrl);
		    if (cookie != null)
		    	this.httpURLConnection.setRequestProperty("Cookie", cookie);
			
		    this.httpURLConnection.setRequestMethod("GET");
		    
		    // With the default empty content type, the request declares application/json.
		    if(this.contentType.equals(""))
		    {
		    	 this.httpURLConnection.setRequestProperty("Content-Type", "application/json"); 
		    }
		   
		    //open connection and start communication
		    this.httpURLConnection.connect();

		    // Any status other than 200 goes to the else branch and becomes a ResponseError, e.g.
		    // "ResponseCode: 404 - Response Message: Not Found".
		    if(this.httpURLConnection.getResponseCode()==HttpURLConnection.HTTP_OK)
		    {
		        //read GET response as raw bytes, reporting progress while reading
		        long contentLength = this.httpURLConnection.getContentLength();

				// getContentLength returns -1 when the length is unknown; the progress fields then
				// keep their defaults.
				if (contentLength != -1)
				{
					transportProgress.isAbleToShowProgress = true;
					transportProgress.totalContentLength = contentLength;
					transportProgress.recievedContentLength = 0;
				}
		        
		        if(this.httpURLConnection.getInputStream() != null)
		        {
		        	Map<String, List<String>> headerFields = this.httpURLConnection.getHeaderFields();
					List<String> cookies = headerFields.get("Set-Cookie");
					if(cookies != null)
					{
						// Each Set-Cookie value is stored separately against the request URL, then
						// synced so the CookieManager persists them.
						for (String cook : cookies)
							cookieManager.setCookie(this.requestUrl, cook);

						CookieSyncManager.getInstance().sync();
					}
					
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					if (contentLength != -1)
					{
						// Presizes the buffer to the announced length; it still grows if more
						// bytes arrive.
						bao = new ByteArrayOutputStream((int)contentLength);
					}

					byte[] data = new byte[8192];
					int bytesRead = 0;
					// Checking isCancelled before each read lets a cancel stop the download after
					// the current 8192-byte chunk.
					while (!this.isCancelled() && (bytesRead = this.httpURLConnection.getInputStream().read(data, 0, data.length)) != -1)
					{
						bao.write(data, 0, bytesRead);
						transportProgress.recievedContentLength += bytesRead;
						// The same TransportProgress object is published every time, so the UI
						// thread reads whatever count it holds when the update runs.
						this.publishProgress(transportProgress);
					}
					bao.flush();
					transportResult.byteResult = bao.toByteArray();

					this.httpURLConnection.getInputStream().close();
		        }
		        // Only one Set-Cookie header value is kept in the result; the full list was
		        // already stored in the CookieManager above.
		        transportResult.cookies = this.httpURLConnection.getHeaderField("set-cookie");
		        //close opened connection
				this.httpURLConnection.disconnect();
		    } 
		    else
		    {
		    	transportResult.error = ConnectionErrors.ResponseError;
		    	transportResult.errorMessage = "ResponseCode: " + this.httpURLConnection.getResponseCode() + " - Response Message: " + this.httpURLConnection.getResponseMessage();
		    }
        }
        catch (MalformedURLException e) 
        {
        	transportResult.error = ConnectionErrors.HttpConnectionTimeout;
        	transportResult.errorMessage = "requested url malformed!";
        	e.printStackTrace();
        } 
        catch (ClientProtocolException e) 
        {
        	transportResult.error = ConnectionErrors.ResponseError;
        	transportResult.errorMessage = e.getMessage();    
		}
        catch (SocketTimeoutException e)
        {
        	transportResult.error = ConnectionErrors.SocketTimeout;
        	transportResult.errorMessage = e.getMessage(); 
        }
        catch (ConnectTimeoutException e)
        {
        	transportResult.error = ConnectionErrors.HttpConnectionTimeout;
        	transportResult.errorMessage = e.getMessage(); 
        }
		catch (IOException e) 
		{
	    	// This catch comes last because SocketTimeoutException and ConnectTimeoutException are
	    	// IOExceptions too; any other I/O failure becomes a ResponseError.
	    	transportResult.error = ConnectionErrors.ResponseError;
	    	transportResult.errorMessage = e.getMessage(); 
		} 
		finally
		{
			try
			{
				if (this.reader != null)
				{
					this.reader.close();
					this.reader = null;
				}
				if (this.builder != null)
				{
					this.builder = null;
				}
				if (this.httpURLConnection != null)
				{
					this.httpURLConnection = null;
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return transportResult;
    }
    
    /**
     * AsyncTask calls this instead of onPostExecute once the task is cancelled, so the caller
     * learns of cancellation here.
     */
    @Override
    protected void onCancelled()
    {
    	super.onCancelled();
		if (this.req != null)
		{
			this.req.onNotifyCallerOnRequestCancelled();
		}
    	
    }
	
   @Override
   protected void onPostExecute(TransportResult transportResult) 
   {
		// Runs on the UI thread and syncs cookies even when no caller is attached.
		CookieSyncManager.getInstance().sync();
		if (this.req != null)
		{
			// A non-null error marks failure; on success byteResult stays null if the body stream
			// was null.
			if(transportResult.error != null)
			{
				this.req.onNotifyCallerOnConnectionFailure(transportResult.error, transportResult.errorMessage); 
			}
			else
			{
				this.req.onNotifyCallerOnPostExecute(transportResult.byteResult); 
			}
		}
   }
   
   protected void onProgressUpdate(TransportProgress... values)
	{
		super.onProgressUpdate(values);
		
		if(this.req instanceof IAsyncCallerWithProgressUpdate)
		{
			IAsyncCallerWithProgressUpdate callerWithProgressUpdate = (IAsyncCallerWithProgressUpdate)this.req;
			// Updates are forwarded only when both counts are positive; e.g. 4096 of 16384 bytes
			// gives 25, and the cast truncates 33.3 to 33.
			if(values[0].recievedContentLength > 0 && values[0].totalContentLength > 0)
			{
				double percentage = (((double)values[0].recievedContentLength) / ((double)values[0].totalContentLength)) * 100;
				callerWithProgressUpdate.onNotifyCallerOnProgressUpdate(values[0].isAbleToShowProgress, (int) percentage);
			}
		}
	}
}
