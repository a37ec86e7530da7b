package com.services.mindcar.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Date picker dialog opened at the "year", "month" (zero-based) and "day" arguments; the picked
 * date goes to the listener given by setCallBack.
 */
public class DatePickerFragment extends DialogFragment{

	private DatePickerDialog.OnDateSetListener ondateSet;

	public void setCallBack(DatePickerDialog.OnDateSetListener ondate){
		ondateSet = ondate;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		return new DatePickerDialog(getActivity(), ondateSet, args.getInt("year"), args.getInt("month"), args.getInt("day"));
	}
}
