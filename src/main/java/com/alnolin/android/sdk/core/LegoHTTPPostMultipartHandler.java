/*
 * Uploads form fields and files as one multipart/form-data POST on a background thread and reports
 * the response bytes or an error to an IAsyncCaller. doInBackground writes each name/value pair
 * and then each ProjectFile as a part delimited by the shared boundary, then closes the body. It
 * reads a 200 reply the same way as the plain POST handler, storing Set-Cookie values in the
 * WebView CookieManager. On an IOException it also drains the error stream when one exists. The
 * connection is kept in a field so onPostExecute can disconnect it on the UI thread before routing
 * the result or error to the caller.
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
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;

@SuppressWarnings("deprecation")
public class LegoHTTPPostMultipartHandler extends AsyncTask<String, TransportProgress, TransportResult>
{
	/**
	 * Receives all callbacks; when null the upload still runs but nothing is reported.
	 */
	private IAsyncCaller req = null;
	private BufferedOutputStream  out   = null;
	/**
	 * Written as plain form-data parts in the body, one per pair and ahead of the files; it must
	 * not be null, since the loop iterates it.
	 */
	private List<NameValuePair> urlGetVars = null;
	/**
	 * Each entry becomes one file part, and its position in the list sets the index in the part
	 * name.
	 */
	private List<ProjectFile> projectFiles = null;
	private Context ctx;
	private String requestUrl = null;

	private StringBuilder builder = null;
	
	/**
	 * Shared by doInBackground and onPostExecute; it stays set after doInBackground, so
	 * onPostExecute disconnects and clears it.
	 */
	private HttpURLConnection myconnection = null;

	private FileInputStream uploadFileReader = null;
	private BufferedReader  input;
	
	/**
	 * The same value goes into the Content-Type header so the server can split the body, and it
	 * opens every part line prefixed by "--".
	 */
	static final String boundary = "---------------------------14737809831466499882746641449";
	
	
	public LegoHTTPPostMultipartHandler(IAsyncCaller req, Context ctx, String url, List<NameValuePair> getVars, List<ProjectFile> projectFiles)
	{
		this.ctx = ctx;
		this.req = req;
		this.urlGetVars = getVars;	
		this.projectFiles = projectFiles;
		this.requestUrl = url;
		if(HttpResponseCache.getInstalled()==null){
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
			myconnection =  (HttpURLConnection) url.openConnection();
			
			myconnection.setDoOutput(true);
			myconnection.setDoInput(true);
			myconnection.setConnectTimeout(CoreSettings.TIME_OUT_CONNECTION);
			myconnection.setReadTimeout(CoreSettings.TIME_OUT_SOCKET);
			myconnection.setRequestMethod("POST");
			myconnection.setRequestProperty("Content-Type","multipart/form-data; boundary="
					+ boundary);	

			// LOOK FOR COOKIE
			String cookies = CookieManager.getInstance().getCookie(requestUrl);
			if(cookies != null)
				myconnection.setRequestProperty("Cookie", cookies);
			
			// Writes are buffered in 4096-byte blocks over the connection's output stream; the
			// flushes and the close below push them out.
			out = new BufferedOutputStream(new DataOutputStream(myconnection.getOutputStream()), 4096);
	
			for(NameValuePair nvp : this.urlGetVars)
			{				
				// Each field part is a boundary line, a Content-Disposition header naming the
				// field, a blank line, then the value and CRLF. For example, name user with value
				// bob yields a part whose body line is "bob". Strings become bytes in the platform
				// default charset.
				out.write(("--" + boundary + "\r\n" + "Content-Disposition: form-data; name=\"" + nvp.getName() + "\"\r\n\r\n" + nvp.getValue() + "\r\n").getBytes());
			}
					
			for (int i = 0; i < projectFiles.size(); i++)
			{
				ProjectFile file =  projectFiles.get(i);
					// File parts are named images0, images1 and so on by list index, so the second
					// file is sent as images1 with its own filename and Content-Type.
					out.write(("--" + boundary + "\r\n" + "Content-Disposition: form-data; name=\"images"+ i + "\"; filename=\"" + file.getFilename() + "\"\r\n" + "Content-Type:" + file.getContenttype() + "\r\n" + "\r\n").getBytes());
					out.write(file.getFiledata());
					out.flush();
					// This CRLF after the raw file bytes ends the part before the next boundary
					// line begins.
					out.write("\r\n".getBytes());
			}
	
			// The line break after the last part already begins the closing boundary, which ends
			// with "--"; the stream is closed before getResponseCode so the whole body is sent first.
			out.write(("--" + boundary + "--" + "\r\n").getBytes());
			out.flush();
			if(out!=null)
		        out.close();
		
			// As in the plain POST handler, a non-200 status sets ResponseError with the code and
			// message.
			if (myconnection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{							
				if(myconnection.getInputStream() != null)
				{
				
					/*
					 * To find out the data length of the response for show progress.
					 */
					long dataLength = myconnection.getContentLength();

					// A length of -1 means none was sent, so progress stays off and the buffer
					// grows on demand.
					if (dataLength != -1)
					{
						progress.isAbleToShowProgress = true;
						progress.totalContentLength = dataLength;
						progress.recievedContentLength = 0;
					}
					
					// LOOKING FOR COOKIE
					List<String> cookieStrings = myconnection.getHeaderFields().get("Set-Cookie");
					if(cookieStrings!= null)
					{
						
						// Each cookie is stored under the request URL and then synced, so later
						// requests to that URL replay it.
						for (String cookie : cookieStrings)
							CookieManager.getInstance().setCookie(this.requestUrl, cookie);
						CookieSyncManager.getInstance().sync();
					}
					
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					
					if (dataLength != -1)
					{
						outputStream = new ByteArrayOutputStream((int) dataLength);
					}
					
					byte data[] = new byte[8192];
					boolean hasReadAllData = false;
					
					// A cancel stops reading, leaving byteResult with only the bytes received so
					// far.
					while (!isCancelled() && !hasReadAllData) 
			        {
						int len = myconnection.getInputStream().read(data, 0, data.length);
						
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

				// When Set-Cookie repeats, getHeaderField returns only its last value.
				result.cookies = myconnection.getHeaderField("set-cookie");
				myconnection.getInputStream().close();
				myconnection.disconnect();
				
			}				
			else 
			{		
				result.error = ConnectionErrors.ResponseError;
				result.errorMessage = "ResponseCode: "+ myconnection.getResponseCode() +" - Response Message: "+ myconnection.getResponseMessage();			
			}
		}
		catch (final MalformedURLException e)
		{
			result.error = ConnectionErrors.HttpConnectionTimeout;
			result.errorMessage = e.getLocalizedMessage();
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
		catch(IOException exc)
		{	
			// When the server sent an error body, it is read line by line into builder, with the
			// line breaks that readLine strips left out.
			if(myconnection.getErrorStream() != null)
			{
				BufferedReader reader = new BufferedReader(new InputStreamReader(myconnection.getErrorStream()), 8192 );
				this.builder = new StringBuilder();
				try 
				{
					String line;

					while ((line = reader.readLine()) != null) 
					{
	
						// A cancel during this read disconnects the connection and empties
						// builder, discarding the lines read so far.
						if(isCancelled())
						{
							if(myconnection!=null)
								myconnection.disconnect();
							this.builder = new StringBuilder();
							break;
						}
						builder.append(line);
					}
				
				} 
				catch (final IOException e)
				{
					result.error = ConnectionErrors.ResponseError;
					result.errorMessage = e.getMessage();
				}
				finally
				{
					if(reader != null) 
					{
						try 
						{	
							reader.close();					
						} 
						catch (IOException e)
						{
						}
					}
				}
			} 

			// These run after the error-stream read, so the outer exception's message replaces any
			// message the inner catch set.
			result.error = ConnectionErrors.ResponseError;
			result.errorMessage = exc.getMessage();
			exc.printStackTrace();
		}
		finally
		{
			try
			{
				if(uploadFileReader != null)
				{
					uploadFileReader.close();
					uploadFileReader = null;
				}
				if(out != null)
				{	
					out.close();
					out = null;		
				}
				if(this.builder != null)
				{	
					this.builder = null;
				}
				if(input != null)
				{
					input.close();
					input = null;					
				}
				// The field is disconnected here but not cleared, so the null check in
				// onPostExecute still finds it.
				if(myconnection !=null)
				{
					myconnection.disconnect();
				}
			}
			catch(final IOException exc)
			{
				exc.printStackTrace();
			}
		}
		
		return result;
	}
	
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
			if (myconnection != null)
			{
				myconnection.disconnect();
				myconnection=null;
			}
		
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
			
			// Both lengths must be positive; for example, 1000 received of 4000 gives p = 0.25 and
			// percent 25, with the cast truncating any fraction.
			if (transportProgress[0].recievedContentLength > 0 && transportProgress[0].totalContentLength > 0)
			{
				final double p = transportProgress[0].recievedContentLength/(double)transportProgress[0].totalContentLength;
				final int percent = (int)(p * 100);
				requestor.onNotifyCallerOnProgressUpdate(transportProgress[0].isAbleToShowProgress, percent);
			}
		}
	}
	
}
