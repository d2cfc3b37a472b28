package com.alnolin.android.sdk.core.interfaces;

/**
 * A request that also hears how much of the response has arrived, in percent.
 */
public interface IAsyncCallerWithProgressUpdate extends IAsyncCaller {
	/**
	 * percent runs from 0 to 100 and means nothing while isAbleToShowProgress is false.
	 */
	void onNotifyCallerOnProgressUpdate(Boolean isAbleToShowProgress, int percent);
}
