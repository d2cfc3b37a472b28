package com.alnolin.android.sdk.legoid.Interfaces;

/**
 * Told how the register window ended.
 */
public interface IRegister {
	/**
	 * Unlike onLEGOIdLoginComplete, completion here carries no JSON about the user.
	 */
	void onLEGOIdRegisterComplete();

	void onLEGOIdRegisterDismissed();

	void onLEGOIdRegisterLoadUrlErrorReceived(int errorCode, String url);
}
