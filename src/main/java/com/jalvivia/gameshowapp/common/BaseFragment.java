/*
 * Base fragment that gives its subclasses a lazily created progress dialog, Gson conversion for
 * its model type T, and switching to another activity.
 */
package com.jalvivia.gameshowapp.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalvivia.gameshowapp.widgets.ProgressDialog;
import com.google.gson.Gson;

public abstract class BaseFragment<T> extends Fragment {
	Context mContext;
	private ProgressDialog mProgressDialog; 
	private Gson gson = new Gson();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext is only assigned here, so showLoader must be called after onCreate or the
		// dialog is built with a null context.
		this.mContext = getActivity();
	}

	/**
	 * Repeated calls reuse one dialog and do not show it twice.
	 */
	public void showLoader() {
		if (mProgressDialog == null)
			mProgressDialog = new ProgressDialog(mContext);
		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	public void hideLoader() {
		if (mProgressDialog != null)
			if (mProgressDialog.isShowing())
				mProgressDialog.dismiss();
	}

	public String getJsonString(T model, Class<T> classz) {
		return gson.toJson(model, classz);
	}

	public T getResponseModel(String response, Class<T> classz) {
		return gson.fromJson(response, classz);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}
	/**
	 * Does nothing once the fragment is detached. Otherwise it starts cls and finishes the host
	 * activity, so Back does not return to it.
	 */
	protected <T> void launchActivity(final Class<T> cls) {
		if (getActivity() != null) {
			final Intent intent = new Intent(getActivity(), cls);
			startActivity(intent);
			getActivity().finish();
		}
	}
}
