package com.talvanex.ttyh.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * 带进度对话框的Task
 * 
 */
public class ProgressTask extends AsyncTask {

	public ProgressDialog progressDialog;

	public ProgressTask(Context ctx) {
		progressDialog = new ProgressDialog(ctx);
	}

	/**
	 * Subclasses override this. Its String result goes to dismissDialog once the work ends.
	 */
	protected String doWork() {
		return null;
	}

	@Override
	protected void onProgressUpdate(Object[] progress) {
		// Only the first progress value is shown, and it must be an Integer.
		progressDialog.setProgress(((Integer[]) progress)[0]);
	}

	protected void dismissDialog(String result) {
		progressDialog.dismiss();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return doWork();
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onPostExecute(Object result) {
		dismissDialog((String) result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
