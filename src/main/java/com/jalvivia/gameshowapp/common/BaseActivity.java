package com.jalvivia.gameshowapp.common;

import android.support.v7.app.AppCompatActivity;

import com.jalvivia.gameshowapp.widgets.ProgressDialog;

/**
 * Base of the app's activities: holds the shared loader, built and shown the same way as in
 * BaseFragment.
 */
public class BaseActivity extends AppCompatActivity {
	private ProgressDialog mProgressDialog;

	/**
	 * Builds the dialog once and reuses it. Calling this again while it is showing does nothing.
	 */
	public void showLoader() {
		if (mProgressDialog == null)
			mProgressDialog = new ProgressDialog(this);
		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	public void hideLoader() {
		if (mProgressDialog != null)
			if (mProgressDialog.isShowing())
				mProgressDialog.dismiss();
	}
}
