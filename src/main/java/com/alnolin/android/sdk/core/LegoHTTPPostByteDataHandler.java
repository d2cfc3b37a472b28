/*
 * Sends a byte array as the body of an HTTP POST on a background thread and returns the raw
 * response bytes, or an error, to an IAsyncCaller on the UI thread. doInBackground copies the
 * CookieManager cookies for the URL onto the request and writes the body. On a 200 response it
 * stores any Set-Cookie values back into the CookieManager and reads the body in 8192-byte chunks.
 * onPostExecute turns the returned TransportResult into a success or failure callback, while
 * onCancelled notifies the caller when the task is cancelled.
 */
package com.alnolin.android.sdk.core;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.AsyncTask;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alnolin.android.sdk.core.interfaces.IAsyncCaller;
import com.alnolin.android.sdk.core.interfaces.IAsyncCallerWithProgressUpdate;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

public class LegoHTTPPostByteDataHandler extends AsyncTask<byte[], TransportProgress, TransportResult>
{
	private BufferedReader reader;
	private StringBuilder builder;

	private IAsyncCaller req = null;
	private HttpURLConnection httpURLConnection = null;
	private String requestUrl = null;
	/**
	 * Sent unchanged as the whole request body.
	 */
	private byte[] byteData = null;
	private Context ctx;
	private String contentType;
	private InputStream inStream;

	public LegoHTTPPostByteDataHandler(IAsyncCaller req, Context ctx, String requestUrl, byte[] byteData)
	{
		this.ctx = ctx;
		this.req = req;
		this.requestUrl = requestUrl;
		this.byteData = byteData;
		this.contentType = "";
		// Setup is handed to CacheUtil only when no response cache is installed yet.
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
	protected TransportResult doInBackground(byte[]... params)
	{
		TransportResult transportResult = new TransportResult();
		TransportProgress transportProgress = new TransportProgress();
		ByteArrayOutputStream bao = null;
		try
		{
			URL url = new URL(this.requestUrl);
			this.httpURLConnection = (HttpURLConnection) url.openConnection();
			this.httpURLConnection.setReadTimeout(CoreSettings.TIME_OUT_SOCKET);
			this.httpURLConnection.setConnectTimeout(CoreSettings.TIME_OUT_CONNECTION);
			this.httpURLConnection.setRequestMethod("POST");
			this.httpURLConnection.setDoInput(true);
			// setDoOutput must be true before getOutputStream can supply a stream for the body.
			this.httpURLConnection.setDoOutput(true);

			CookieManager cookieManager = CookieManager.getInstance();
			String cookie = cookieManager.getCookie(this.requestUrl);
		    if (cookie != null)
		    	this.httpURLConnection.setRequestProperty("Cookie", cookie);
		    
			// The default empty value adds no Content-Type header here.
			if (!this.contentType.equals(""))
			{
				this.httpURLConnection.setRequestProperty("Content-Type", this.contentType);
			}
			
			// The body is written and flushed before getResponseCode, which completes the request
			// and waits for the reply.
			BufferedOutputStream bos = new BufferedOutputStream(new DataOutputStream(this.httpURLConnection.getOutputStream()), 4096);
			bos.write(this.byteData);
			bos.flush();

			// check if http request was successful
			if (this.httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				// read POST response as raw bytes
				if (this.httpURLConnection.getInputStream() != null)
				{
					long contentLength = this.httpURLConnection.getContentLength();

					// -1 means the length is unknown, and the progress fields then keep their
					// defaults.
					if (contentLength != -1)
					{
						transportProgress.isAbleToShowProgress = true;
						transportProgress.totalContentLength = contentLength;
						transportProgress.recievedContentLength = 0;
					}
					
					Map<String, List<String>> headerFields = this.httpURLConnection.getHeaderFields();
					List<String> cookies = headerFields.get("Set-Cookie");
					if(cookies != null)
					{
						// Each value is stored against the request URL and synced so later
						// requests and web views send it.
						for (String cook : cookies)
							cookieManager.setCookie(this.requestUrl, cook);

						CookieSyncManager.getInstance().sync();
					}
					
					bao = new ByteArrayOutputStream();
					if (contentLength != -1)
					{
						// Presized to the announced length; the buffer still grows if more bytes
						// arrive.
						bao = new ByteArrayOutputStream((int)contentLength);
					}

					byte[] data = new byte[8192];
					int bytesRead = 0;
					// Checking isCancelled before each read lets a cancel end the download after
					// the current chunk.
					while (!this.isCancelled() && (bytesRead = this.httpURLConnection.getInputStream().read(data, 0, data.length)) != -1)
					{
						bao.write(data, 0, bytesRead);
					}
					bao.flush();
					transportResult.byteResult = bao.toByteArray();
				}
				// Only one Set-Cookie header value is kept in the result; the full list was stored
				// above.
				transportResult.cookies = this.httpURLConnection.getHeaderField("set-cookie");
				
				this.httpURLConnection.getInputStream().close();
				
				// close opened connection
				this.httpURLConnection.disconnect();
			}
			else
			{
				// Any status other than 200 becomes a ResponseError carrying the code and message,
				// e.g. "ResponseCode: 500 - Response Message: Internal Server Error".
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
			// Caught after the timeout types, which are IOException subclasses; other I/O failures
			// become a ResponseError.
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
				if (this.inStream != null)
				{
				    this.inStream.close();
				    this.inStream = null;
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
	 * AsyncTask calls this in place of onPostExecute once the task has been cancelled.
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
		if (this.req != null)
		{
	    	// Cookies are synced here only when a caller is attached.
	    	CookieSyncManager.getInstance().sync();
			// A non-null error marks failure; otherwise the caller gets the response bytes.
			if (transportResult.error != null)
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

		if (this.req instanceof IAsyncCallerWithProgressUpdate)
		{
			IAsyncCallerWithProgressUpdate callerWithProgressUpdate = (IAsyncCallerWithProgressUpdate) this.req;
			// Forwarded only when both counts are positive; 2048 of 8192 bytes gives 25 percent,
			// and the cast truncates any fraction.
			if (values[0].recievedContentLength > 0 && values[0].totalContentLength > 0)
			{
				double percentage = (((double) values[0].recievedContentLength) / ((double) values[0].totalContentLength)) * 100;
				callerWithProgressUpdate.onNotifyCallerOnProgressUpdate(values[0].isAbleToShowProgress, (int) percentage);
			}
		}
	}
}
