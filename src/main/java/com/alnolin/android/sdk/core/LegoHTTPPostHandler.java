/*
 * Sends one URL-encoded form POST on a background thread and hands the response bytes or an error
 * to an IAsyncCaller. doInBackground replays stored WebView cookies, writes the body built by
 * getQuery, and reads a 200 reply into a byte array while saving any Set-Cookie values. Other
 * statuses and exceptions become a TransportResult error. The callbacks run on the UI thread and
 * route that outcome to the caller, and SetContentType must be called before execute to take
 * effect.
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
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;

@SuppressWarnings("deprecation")
public class LegoHTTPPostHandler extends AsyncTask<String, TransportProgress, TransportResult>
{
	/**
	 * Receiver of every callback; when null the task still runs but its outcome is delivered
	 * nowhere.
	 */
	private IAsyncCaller req = null;
	private List<NameValuePair> urlPostVars = null;
	private Context ctx;
	private String requestUrl = null;
	private HttpURLConnection httpURLConnection;
	private BufferedReader reader;
	private StringBuilder builder;
	private InputStream inStream;
	/**
	 * Empty means this class sets no Content-Type header; SetContentType replaces it, and
	 * doInBackground reads it when the task runs.
	 */
	private String contentType;
	
	public LegoHTTPPostHandler(IAsyncCaller req, Context ctx, String url, List<NameValuePair> getVars)
	{
		this.ctx = ctx;
		this.req = req;
		this.requestUrl = url;
		this.urlPostVars = getVars;
		this.contentType =  "";
		
		// A cache is installed only when none exists yet, so handlers created one after another
		// share the one installed cache.
		if(HttpResponseCache.getInstalled()==null)
		{
			CacheUtil cu = new CacheUtil();
			cu.setupCache(this.ctx);
		}
	}
	
	@Override
	protected TransportResult doInBackground(String... params)
	{
		TransportResult result = new TransportResult();
		TransportProgress progress = new TransportProgress();
		
		try
		{
			URL url = new URL(this.requestUrl);
			httpURLConnection =  (HttpURLConnection) url.openConnection();
			httpURLConnection.setReadTimeout(CoreSettings.TIME_OUT_SOCKET);
			httpURLConnection.setConnectTimeout(CoreSettings.TIME_OUT_CONNECTION); 
			httpURLConnection.setRequestMethod("POST");
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
			
			// Cookies held by the WebView CookieManager for this URL, including those saved from
			// earlier replies further down, are replayed on the request.
			String cookies = CookieManager.getInstance().getCookie(requestUrl);
			if(cookies != null)
				httpURLConnection.setRequestProperty("Cookie", cookies);
			
			if(!this.contentType.equals("")){
				httpURLConnection.setRequestProperty("Content-Type", this.contentType);
			}
			
			// The body must be written and flushed before getResponseCode, which sends the request
			// and waits for the reply.
			OutputStreamWriter wr = new OutputStreamWriter(httpURLConnection.getOutputStream());
			wr.write(getQuery(urlPostVars));
			wr.flush();
	
			// Any status other than 200 is reported as a ResponseError with the code and message.
			if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				if(httpURLConnection.getInputStream() != null)
				{
					/*
					 * To find out the data length of the response for show progress.
					 */
					long dataLength = httpURLConnection.getContentLength();
					// getContentLength gives -1 when the server sent no length; progress then
					// stays off and the buffer grows on demand.
					if (dataLength != -1)
					{
						progress.isAbleToShowProgress = true;
						progress.totalContentLength = dataLength;
						progress.recievedContentLength = 0;
					}

					// LOOKING FOR COOKIE
					List<String> cookieStrings = httpURLConnection.getHeaderFields().get("Set-Cookie");
					// Each value is stored under the request URL and then synced, so later
					// getCookie calls for that URL return it.
					if(cookieStrings!= null)
					{
						for (String cookie : cookieStrings)
							CookieManager.getInstance().setCookie(this.requestUrl, cookie);
						CookieSyncManager.getInstance().sync();
					}

					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					
					if (dataLength != -1)
					{
						// Presized to the known length; for example, a 20000-byte reply needs at
						// least three reads of up to 8192 bytes.
						outputStream = new ByteArrayOutputStream((int) dataLength);
					}
					
					byte data[] = new byte[8192];
					boolean hasReadAllData = false;
					
					// Cancelling the task ends the loop early, so byteResult keeps only the bytes
					// read so far.
					while (!isCancelled() && !hasReadAllData) 
			        {
						int len = httpURLConnection.getInputStream().read(data, 0, data.length);
						
						if (len != -1) 
			            {
							outputStream.write(data, 0, len);
			            }
						else
							hasReadAllData = true;
			        }
					
					outputStream.flush();
					result.byteResult = outputStream.toByteArray();
				}
				
				// getHeaderField returns only the last value when the header repeats, so this
				// holds one cookie string even when several were stored above.
				result.cookies = httpURLConnection.getHeaderField("set-cookie");
				httpURLConnection.getInputStream().close();
				httpURLConnection.disconnect();
			}
			else
			{
				result.error = ConnectionErrors.ResponseError;
				result.errorMessage = "ResponseCode: " + httpURLConnection.getResponseCode() + " - Response Message: " + httpURLConnection.getResponseMessage();
			}
		}
		catch (final MalformedURLException e)
		{
			result.error = ConnectionErrors.HttpConnectionTimeout;
			result.errorMessage = "requested url malformed!";
			e.printStackTrace();
		}
		catch (final SocketTimeoutException e)
		{
			result.error = ConnectionErrors.SocketTimeout;
			result.errorMessage = e.getMessage();
		}
		catch (final ConnectTimeoutException e)
		{
			result.error = ConnectionErrors.HttpConnectionTimeout;
			result.errorMessage = e.getMessage();
		}
		catch (final IOException e)
		{	
			result.error = ConnectionErrors.ResponseError;
			result.errorMessage = e.getMessage();
		}
		finally
		{
			try
			{
				if (reader != null)
				{
					reader.close();
					reader = null;
				}
				if (inStream != null)
				{
					inStream.close();
					inStream = null;
				}
				if (builder != null)
				{
					builder = null;
				}
				if (httpURLConnection != null)
				{
					httpURLConnection = null;
				}
			}
			catch (final IOException e)
			{
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * Joins the pairs as name=value with '&' between them, both sides URL-encoded as UTF-8; for
	 * example, (a, "b c") and (x, 1) give "a=b+c&x=1", and an empty list gives an empty body.
	 */
	private String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException
	{
	    StringBuilder result = new StringBuilder();
	    boolean first = true;
	
	    for (NameValuePair pair : params)
	    {
	        if (first)
	            first = false;
	        else
	            result.append("&");
	
	        result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
	        result.append("=");
	        result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
	    }
	
	    return result.toString();
	}
	
	public void SetContentType(String contentType)
	{
		this.contentType = contentType; 
	}
	
	/**
	 * AsyncTask calls this instead of onPostExecute after a cancel, so the caller hears of the
	 * cancellation rather than a result.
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
	protected void onPostExecute(TransportResult result)
	{
		if (this.req != null)
		{ 
			CookieSyncManager.getInstance().sync();
			
			if (result.error !=null) 
				this.req.onNotifyCallerOnConnectionFailure(result.error, result.errorMessage);
			else
				this.req.onNotifyCallerOnPostExecute(result.byteResult);
		}
	}
	
	@Override
    protected void onProgressUpdate(TransportProgress... transportProgress)
	{
		super.onProgressUpdate(transportProgress);
		if (req instanceof IAsyncCallerWithProgressUpdate)
		{
			IAsyncCallerWithProgressUpdate requestor = (IAsyncCallerWithProgressUpdate)req;
			
			// Both lengths must be positive for the division; for example, 4096 of 16384 bytes
			// gives p = 0.25 and percent 25, with the int cast dropping any fraction.
			if (transportProgress[0].recievedContentLength > 0 && transportProgress[0].totalContentLength > 0)
			{
				final double p = transportProgress[0].recievedContentLength/(double)transportProgress[0].totalContentLength;
				final int percent = (int)(p * 100);
				requestor.onNotifyCallerOnProgressUpdate(transportProgress[0].isAbleToShowProgress, percent);
			}
		}
	}
}
