/*
 * Home screen: it logs a page view, applies the bold asset font to three buttons and starts the
 * medal, help, more or game screen from the matching click handler. The static setFont is shared
 * by the other screens, which pass it the font they load from the FONT asset.
 */
package com.telletra.sprogs.colours;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class MainActivity extends Activity {

	public static final String FONT = "scb.ttf";
	public static final String PREFERENCE_NAME = "colours";

	private static final String TAG = "BALLOON";

	private GoogleAnalyticsTracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", this);
		tracker.trackPageView("/HomeScreen");
		tracker.dispatch();
		tracker.stop();

		setContentView(R.layout.main);

		// set typeface
		Typeface typeFace = Typeface.createFromAsset(getAssets(), FONT);
		// Typeface.create adds a bold style to the loaded face, and setFont then also sets fake
		// bold on the paint, so these buttons get both.
		typeFace = Typeface.create(typeFace, Typeface.BOLD);
		setFont((TextView) findViewById(R.id.btn_more), typeFace);
		setFont((TextView) findViewById(R.id.btn_medal), typeFace);
		setFont((TextView) findViewById(R.id.btn_help), typeFace);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void onMedalClick(View v) {
		startActivity(new Intent(this, MedalActivity.class));
	}

	public void onHelpClick(View v) {
		startActivity(new Intent(this, HelpActivity.class));
	}

	public void onMoreFunClick(View v) {
		startActivity(new Intent(this, MoreActivity.class));
	}

	public void onPlayClick(View v) {
		startActivity(new Intent(this, GamePlayActivity.class));
	}

	/**
	 * ORing in FAKE_BOLD_TEXT_FLAG keeps the view's other paint flags. A null view makes the first
	 * call throw NullPointerException.
	 */
	static void setFont(TextView v, Typeface f) {
		v.setTypeface(f);
		v.setPaintFlags(v.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
	}

}
