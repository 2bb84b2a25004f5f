package com.jalvivia.gameshowapp.common;

import android.support.v7.app.AppCompatActivity;

import com.jalvivia.gameshowapp.utils.AppUtil;

/**
 * Base of the app's activities: holds the shared loader, the one AppUtil builds and shows.
 */
public class BaseActivity extends AppCompatActivity {
	private final AppUtil appUtil = new AppUtil(this);

	public void showLoader() {
		appUtil.showLoader();
	}

	public void hideLoader() {
		appUtil.hideLoader();
	}
}
