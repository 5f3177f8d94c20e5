/*
 * Splash screen that moves on to MainActivity after mSplashTime milliseconds, or at once on a tap,
 * then finishes so back does not return to it. A Handler holds one delayed Runnable. The back and
 * home keys and onStop remove it, and onRestart posts it again, so the timer is cancelled when the
 * splash leaves the screen and restarts when it comes back.
 */
package com.telletra.sprogs.colours;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

public class StartActivity extends Activity {
	/**
	 * postDelayed counts in milliseconds, so 3000 keeps the splash up for three seconds.
	 */
	public static final int mSplashTime = 3000;
	protected Handler mExitHandler = null;
	protected Runnable mExitRunnable = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);

		View layout = findViewById(R.id.splash);

		layout.setOnClickListener(mStartListener);

		// exit runnable
		mExitRunnable = new Runnable() {
			@Override
			public void run() {
				endsplash();
			}
		};
		mExitHandler = new Handler();
		mExitHandler.postDelayed(mExitRunnable, mSplashTime);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			mExitHandler.removeCallbacks(mExitRunnable);
			break;
		case KeyEvent.KEYCODE_HOME:
			mExitHandler.removeCallbacks(mExitRunnable);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A splash left or turned must not open MainActivity behind the user.
		mExitHandler.removeCallbacks(mExitRunnable);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back on screen after a stop: the delay starts again.
		mExitHandler.postDelayed(mExitRunnable, mSplashTime);
	}

	View.OnClickListener mStartListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Removing the pending Runnable first stops it from starting MainActivity a second
			// time after the tap.
			mExitHandler.removeCallbacks(mExitRunnable);
			endsplash();
		}
	};

	private void endsplash() {
		Intent intent = new Intent();
		intent.setClass(StartActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
