/*
 * Shows the help screen: it logs one page view with the analytics tracker, loads the help layout
 * and sets the bold asset font on the title, the help text and the back button. The back button
 * closes the screen.
 */
package com.telletra.sprogs.colours;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class HelpActivity extends Activity {

	private GoogleAnalyticsTracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", this);
		tracker.trackPageView("/HelpScreen");
		tracker.dispatch();
		tracker.stop();

		setContentView(R.layout.help);

		// set font
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				MainActivity.FONT);
		typeFace = Typeface.create(typeFace, Typeface.BOLD);
		MainActivity.setFont((TextView) findViewById(R.id.title), typeFace);

		TextView tv = (TextView) findViewById(R.id.helptext);
		MainActivity.setFont(tv, typeFace);
		// The help string is parsed as HTML, and the link movement method set next makes its links
		// respond to taps.
		tv.setText(Html.fromHtml(getString(R.string.help_text)));
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setTypeface(typeFace);
		MainActivity.setFont((TextView) findViewById(R.id.back), typeFace);

	}

	/**
	 * Finishing returns to whichever activity opened help.
	 */
	public void onBackClick(View v) {
		finish();
	}
}
