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
	 * The texts are static and shared by every instance. Each newInstance call overwrites the
	 * values of any earlier fragment, and they last only as long as the process. The context
	 * belongs to this instance only, so no finished Activity is kept.
	 */
	private static String alertTitle;
	private static String alertMessage;
	private static String alertOkButtonText;
	private Context context;
	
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
		fragment.context = _context;
		
		return fragment;
	} 
	
	
	@Override
	public Dialog onCreateDialog (Bundle savedInstanceState){
		
		// Uses the context given to newInstance; a fragment that the framework recreated has
		// none, and uses the Activity that now holds it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context != null ? context : getActivity());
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
