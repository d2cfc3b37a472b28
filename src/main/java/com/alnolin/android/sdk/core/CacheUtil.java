package com.alnolin.android.sdk.core;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * The CacheUtil class computes the space available to the cache. It also sets 
 * the cache size so that options.maxAge takes TTL into account if the total 
 * space available on the devide permits it.
 * 
 *
 */
public class CacheUtil {
	
	/**
	 * 10485760 bytes is 10 × 1048576, i.e. 10 binary megabytes; this value is also the size handed
	 * to HttpResponseCache.install.
	 */
	private static final long DEFAULT_MAX_CACHE_SIZE = 10485760L;
	
	@SuppressWarnings("deprecation")
	private static long getInternalFreeSpace(){
	    // Returns free space on the data partition in whole binary megabytes, or 0 below API 18,
	    // where the long-returning StatFs getters do not exist.
	    StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
	    //One binary megabyte equals 1,048,576 bytes
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
	        return stat.getFreeBlocksLong() * stat.getBlockSizeLong() / 1048576L;
	    return 0;
	}
	
	/**
	 * Counterpart for API levels below 18. Casting to long before multiplying keeps block size
	 * times block count from overflowing int. Returns 0 on API 18 and later.
	 */
	@SuppressWarnings("deprecation")
	private static long getInternalFreeSpaceDeprecated(){
		StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
		//One binary megabyte equals 1,048,576 bytes
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
			return (long) stat.getBlockSize() * stat.getAvailableBlocks() / 1048576L;
		return 0;
	}
	
	public void setupCache(Context context)
	{
		// Setup cache
		try{
			File httpCacheDir = new File(context.getCacheDir(), "http");
			// Exactly one of the two helpers gives a non-zero result on any API level, so the
			// version check picks that one.
			long memAvailable = (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) ? getInternalFreeSpaceDeprecated() : getInternalFreeSpace();
			// memAvailable is in binary megabytes, so the cache size is compared in the same unit.
			if(memAvailable >= DEFAULT_MAX_CACHE_SIZE / 1048576L)
			{
				HttpResponseCache.install(httpCacheDir, DEFAULT_MAX_CACHE_SIZE);
			}
			else
			{
				Log.d("LegoHTTPPostHandler", "Not enough internal memory to honor Time-To-Live (max age)");
			}
			
		}catch(IOException e)
		{
			// An IOException from installing the cache is only logged, so setup never throws to
			// the caller.
			Log.d("LegoHTTPGetHandler", "HTTP response cache installation failed:" + e);
		}
	}

}
