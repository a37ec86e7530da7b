package com.services.mindcar.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

/**
 * Loading dialog that a connector shows while its request runs. Cancelling it (back) cancels the
 * connector's task, so no result reaches the screen.
 */
public class DialogConnect extends ProgressDialog{

	private AsyncTask<?, ?, ?> task;

	public DialogConnect(Context context, AsyncTask<?, ?, ?> task) {
		super(context);
		this.task = task;
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				DialogConnect.this.task.cancel(true);
			}
		});
	}
}
