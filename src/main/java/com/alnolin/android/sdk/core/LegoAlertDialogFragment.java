package com.alnolin.android.sdk.core;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alnolin.android.sdk.core.interfaces.ILegoAlertDialogListener;

public class LegoAlertDialogFragment extends DialogFragment {

	// LEGOSDK interface that cant be added to the DialogFragment
	private ILegoAlertDialogListener alertDialogListener;
	/**
	 * These fields are static and shared by every instance. Each newInstance call overwrites the
	 * values of any earlier fragment, and they last only as long as the process.
	 */
	private static String alertTitle;
	private static String alertMessage;
	private static String alertOkButtonText;
	private static Context context;
	
	/**
	 * The framework needs a public no-argument constructor to recreate the fragment.
	 */
	@SuppressLint("ValidFragment")
	public LegoAlertDialogFragment(){}
	
	/**
	 * mandatory method to call from developer to create instance of the dialog
	 * @param _alertTitle
	 * @param _alertMessage
	 * @param _alertOkButtonText
	 * @param _context
	 */
	public static LegoAlertDialogFragment newInstance(String _alertTitle, String _alertMessage, String _alertOkButtonText, Context _context){
		
		LegoAlertDialogFragment fragment = new LegoAlertDialogFragment();		
		
		alertTitle = _alertTitle;
		alertMessage = _alertMessage;
		alertOkButtonText = _alertOkButtonText;
		context = _context;
		
		return fragment;
	} 
	
	
	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState){
		
		// Relies on the static context set by newInstance, so newInstance must run before the
		// dialog is created.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(alertTitle);
		builder.setMessage(alertMessage);
		builder.setPositiveButton(alertOkButtonText, new DialogInterface.OnClickListener(){
			
			public void onClick(DialogInterface dialog, int id){			
				// The listener is optional; the dialog closes whether or not one is set. It is not
				// saved in a Bundle, so a recreated fragment has none.
				if(alertDialogListener != null)
					alertDialogListener.onLegoAlertDialogOkClicked();
				dialog.cancel();
			}			
		});
		return builder.create();
	}
	
	
	/**
	 * This is the interface that the developer must set to get callback on button clicked
	 * @param listener
	 */
	public void setLegoAlertDialogListener (ILegoAlertDialogListener listener){
		alertDialogListener = listener;		
	}

}
