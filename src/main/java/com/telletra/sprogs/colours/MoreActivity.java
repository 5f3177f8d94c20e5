/*
 * Shows the more-fun screen with the asset font on its four text views. The back button finishes
 * it. The link button logs a separate page view, then opens the URL from the more_url string in
 * whatever app handles ACTION_VIEW.
 */
package com.telletra.sprogs.colours;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class MoreActivity extends Activity {

	private GoogleAnalyticsTracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", this);
		tracker.trackPageView("/MoreScreen");
		tracker.dispatch();
		tracker.stop();

		setContentView(R.layout.more);

		// set font
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				MainActivity.FONT);
		MainActivity.setFont((TextView) findViewById(R.id.info), typeFace);
		MainActivity.setFont((TextView) findViewById(R.id.title), typeFace);
		MainActivity.setFont((TextView) findViewById(R.id.back), typeFace);
		MainActivity.setFont((TextView) findViewById(R.id.click), typeFace);
	}

	public void onBackClick(View v) {
		finish();
	}

	public void onMoreClick(View v) {
		// onCreate already stopped the tracker, so it is started again just for this one link view
		// and stopped after dispatch.
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", this);
		tracker.trackPageView("/MoreFunLink");
		tracker.dispatch();
		tracker.stop();

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_url)));
		startActivity(intent);
	}
}
