package com.alnolin.android.sdk.legal.interfaces;

/**
 * Told whether the parental gate was passed.
 */
public interface IParentalGate {
	void onParentalGateCompleted(Boolean result);

	/**
	 * Separate from a false result in onParentalGateCompleted, which reports an outcome.
	 */
	void onParentalGateFailed();
}
