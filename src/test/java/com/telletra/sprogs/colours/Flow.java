package com.telletra.sprogs.colours;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Walks the app as Android and a player would: from the splash on it starts each screen that the
 * last one asked for, and in a game it stands in for the display, drawing a frame every 20 ms.
 */
final class Flow {
	static final int FRAME = 20;

	private Flow() {
	}

	static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The app as Android starts it: StartActivity, the launcher. */
	static StartActivity splash() {
		return Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	/** The home menu, reached from StartActivity once its 3 s have passed. */
	static MainActivity menu() {
		StartActivity splash = splash();
		idleFor(StartActivity.mSplashTime);
		return (MainActivity) next(splash);
	}

	/** The screen that a button of the menu opens when it is clicked. */
	static Activity open(int button) {
		return launch(button).get();
	}

	/** The same screen, held by the controller that moves it through its lifecycle. */
	static ActivityController<? extends Activity> launch(int button) {
		MainActivity menu = menu();
		menu.findViewById(button).performClick();
		return started(menu);
	}

	static Activity next(Activity from) {
		return started(from).get();
	}

	/** Starts, and shows, the activity that from asked for last. */
	static ActivityController<? extends Activity> started(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing was started", intent);
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The button of an activity's layout that shows text. */
	static Button button(Activity activity, String text) {
		Button b = find(activity.getWindow().getDecorView(), text);
		assertNotNull("no button " + text, b);
		return b;
	}

	private static Button find(View v, String text) {
		if (v instanceof Button && text.contentEquals(((Button) v).getText()))
			return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = find(((ViewGroup) v).getChildAt(i), text);
				if (b != null)
					return b;
			}
		return null;
	}

	static BalloonEngine engine(BalloonView view) {
		return ReflectionHelpers.getField(view, "mEngine");
	}

	/** Draws the view every 20 ms for ms, as the display does, or until its activity finishes. */
	static void frames(BalloonView view, long ms) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888));
		Activity activity = (Activity) view.getContext();
		long end = SystemClock.uptimeMillis() + ms;
		while (SystemClock.uptimeMillis() < end && !activity.isFinishing()) {
			idleFor(FRAME);
			view.draw(canvas);
		}
	}

	/** Lets the game run until an intact balloon of the target colour is well inside the view. */
	static Balloon target(BalloonView view) {
		BalloonEngine engine = engine(view);
		for (int frame = 0; frame < 1000; frame++) {
			for (Balloon b : engine.mBalloons)
				if (b.isOK() && b.m_type == engine.m_goodballoon && b.m_y > 80
						&& b.m_y < view.getHeight() - BalloonEngine.balloon_height)
					return b;
			frames(view, FRAME);
		}
		throw new AssertionError("no target balloon came up");
	}

	/** A finger lifted at x, y of the view. */
	static void release(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(up);
		up.recycle();
	}

	/** Pops balloon b with a finger lifted over the middle of its upper half. */
	static void pop(BalloonView view, Balloon b) {
		release(view, b.m_x + BalloonEngine.balloon_width / 2, b.m_y + BalloonEngine.balloon_height / 4);
	}

	/** Taps the game's header and answers the question with button (AlertDialog.BUTTON_*). */
	static void quit(GamePlayActivity game, int button) {
		game.findViewById(R.id.header).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
