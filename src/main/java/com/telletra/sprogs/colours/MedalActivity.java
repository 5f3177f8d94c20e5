/*
 * Shows the score board: it loads a Board, sets the asset font on the headings, then writes five
 * names and five scores into the medal layout through fillBoard. Unlike the home and help screens,
 * it adds no bold style to the typeface, so its text gets only setFont's fake bold.
 */
package com.telletra.sprogs.colours;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class MedalActivity extends Activity {

	private GoogleAnalyticsTracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", this);
		tracker.trackPageView("/MedalScreen");
		tracker.dispatch();
		tracker.stop();

		setContentView(R.layout.medal);

		Board b = new Board();
		// Loading happens before fillBoard reads names and scores from b, and it takes this
		// activity as its context.
		b.load(this);

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				MainActivity.FONT);
		MainActivity.setFont((TextView) findViewById(R.id.title), typeFace);
		MainActivity.setFont((TextView) findViewById(R.id.back), typeFace);

		fillBoard(this, b, typeFace);
	}

	public void onMenuClick(View v) {
		finish();
	}

	/**
	 * Public and static, so any activity whose current layout holds all these view ids can reuse
	 * it. If one id is missing, findViewById returns null and setFont throws. Rows are indexed 0
	 * to 4, so b must answer getName and getScore for each. Scores become text through
	 * Integer.toString; for example, 120 shows as "120".
	 */
	public static void fillBoard(Activity activity, Board b, Typeface typeFace) {
		MainActivity.setFont((TextView) activity.findViewById(R.id.board_place),
				typeFace);
		MainActivity.setFont((TextView) activity.findViewById(R.id.board_place0), typeFace);
		MainActivity.setFont((TextView) activity.findViewById(R.id.board_place1), typeFace);
		MainActivity.setFont((TextView) activity.findViewById(R.id.board_place2), typeFace);
		MainActivity.setFont((TextView) activity.findViewById(R.id.board_place3), typeFace);
		MainActivity.setFont((TextView) activity.findViewById(R.id.board_place4), typeFace);
		MainActivity.setFont((TextView) activity.findViewById(R.id.board_name),	typeFace);
		MainActivity.setFont((TextView) activity.findViewById(R.id.board_score), typeFace);

		// The one variable v is reused for each row: its text is set first, then its font.
		TextView v = (TextView) activity.findViewById(R.id.board_name0);
		v.setText(b.getName(0));
		MainActivity.setFont(v, typeFace);
		v = (TextView) activity.findViewById(R.id.board_name1);
		v.setText(b.getName(1));
		MainActivity.setFont(v, typeFace);
		v = (TextView) activity.findViewById(R.id.board_name2);
		v.setText(b.getName(2));
		MainActivity.setFont(v, typeFace);
		v = (TextView) activity.findViewById(R.id.board_name3);
		v.setText(b.getName(3));
		MainActivity.setFont(v, typeFace);
		v = (TextView) activity.findViewById(R.id.board_name4);
		v.setText(b.getName(4));
		MainActivity.setFont(v, typeFace);
		v = (TextView) activity.findViewById(R.id.board_score0);
		v.setText(Integer.toString(b.getScore(0)));
		MainActivity.setFont(v, typeFace);
		v = (TextView) activity.findViewById(R.id.board_score1);
		v.setText(Integer.toString(b.getScore(1)));
		MainActivity.setFont(v, typeFace);
		v = (TextView) activity.findViewById(R.id.board_score2);
		v.setText(Integer.toString(b.getScore(2)));
		MainActivity.setFont(v, typeFace);
		v = (TextView) activity.findViewById(R.id.board_score3);
		v.setText(Integer.toString(b.getScore(3)));
		MainActivity.setFont(v, typeFace);
		v = (TextView) activity.findViewById(R.id.board_score4);
		v.setText(Integer.toString(b.getScore(4)));
		MainActivity.setFont(v, typeFace);
	}
}
