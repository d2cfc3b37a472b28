package com.alnolin.android.sdk.core.interfaces;

/**
 * Told when the OK button of a LegoAlertDialogFragment is pressed.
 */
public interface ILegoAlertDialogListener {
	/**
	 * Called on a press of the positive button, after which the dialog closes.
	 */
	void onLegoAlertDialogOkClicked();
}
