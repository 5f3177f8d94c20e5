/*
 * Draws a BalloonEngine's balloons and passes taps to it. The constructor decodes the balloon,
 * pop-frame and point bitmaps and publishes the balloon and frame sizes to BalloonEngine's static
 * fields. Each size change builds a new engine for the current colour and view size. Each onDraw
 * advances the engine while it is started, draws every balloon, then requests the next frame.
 */
package com.telletra.sprogs.colours;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class BalloonView extends View {
	private BalloonEngine mEngine;

	static final int ENGINE_STOPPED = 0;
	static final int ENGINE_START = 1;
	static final int ENGINE_RUNNING = 2;
	static final int BITMAPPOINT = 14;
	public int m_current_colour;
	private int engine_status = ENGINE_STOPPED;
	/**
	 * Holds BITMAPPOINT + 1 = 15 slots: colour bitmaps indexed by the Balloon colour constants,
	 * pop frames from Balloon.BALLOON_NUM onward, and the point marker in the last slot.
	 */
	private Bitmap mBallBitmaps[] = new Bitmap[BITMAPPOINT + 1];
	private final Paint mPaint = new Paint();
	private BalloonEngine.BalloonEventCallBack m_enginecallback;

	public BalloonView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// anti-alias anything drawn on this canvas
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(2.0f);
		mPaint.setColor(Color.BLACK);
		setFocusableInTouchMode(true);

		Resources res = context.getResources();
		mBallBitmaps[Balloon.BALLOON_RED] = BitmapFactory.decodeResource(res,
				R.drawable.balloon_red);
		mBallBitmaps[Balloon.BALLOON_GREEN] = BitmapFactory.decodeResource(res,
				R.drawable.balloon_green);
		mBallBitmaps[Balloon.BALLOON_BLUE] = BitmapFactory.decodeResource(res,
				R.drawable.balloon_blue);
		mBallBitmaps[Balloon.BALLOON_YELLOW] = BitmapFactory.decodeResource(
				res, R.drawable.balloon_yellow);
		mBallBitmaps[Balloon.BALLOON_ORANGE] = BitmapFactory.decodeResource(
				res, R.drawable.balloon_orange);
		mBallBitmaps[Balloon.BALLOON_NUM + 0] = BitmapFactory
				.decodeResource(res, R.drawable.pop0);
		mBallBitmaps[Balloon.BALLOON_NUM + 1] = BitmapFactory
				.decodeResource(res, R.drawable.pop1);
		mBallBitmaps[Balloon.BALLOON_NUM + 2] = BitmapFactory
				.decodeResource(res, R.drawable.pop2);
		mBallBitmaps[Balloon.BALLOON_NUM + 3] = BitmapFactory
				.decodeResource(res, R.drawable.pop3);
		mBallBitmaps[Balloon.BALLOON_NUM + 4] = BitmapFactory
				.decodeResource(res, R.drawable.pop4);
		mBallBitmaps[Balloon.BALLOON_NUM + 5] = BitmapFactory
				.decodeResource(res, R.drawable.pop5);
		mBallBitmaps[Balloon.BALLOON_NUM + 6] = BitmapFactory
				.decodeResource(res, R.drawable.pop6);
		mBallBitmaps[Balloon.BALLOON_NUM + 7] = BitmapFactory
				.decodeResource(res, R.drawable.pop7);
		mBallBitmaps[Balloon.BALLOON_NUM + 8] = BitmapFactory
				.decodeResource(res, R.drawable.pop8);
		mBallBitmaps[BITMAPPOINT] = BitmapFactory.decodeResource(res,
				R.drawable.point1);

		// Every balloon is taken to be the red bitmap's size and every pop frame the first frame's
		// size; onDraw centres frames with these static values.
		BalloonEngine.balloon_width = mBallBitmaps[Balloon.BALLOON_RED].getWidth();
		BalloonEngine.balloon_height = mBallBitmaps[Balloon.BALLOON_RED].getHeight();
		BalloonEngine.anim_width = mBallBitmaps[Balloon.BALLOON_NUM].getWidth();
		BalloonEngine.anim_height = mBallBitmaps[Balloon.BALLOON_NUM].getHeight();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Balloons of the previous engine are dropped here, so m_current_colour must already hold
		// the target colour.
		mEngine = new BalloonEngine(m_current_colour, w, h,
				SystemClock.elapsedRealtime());
		mEngine.setCallBack(m_enginecallback);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		boolean handled = false;

		// Returning true for down keeps the rest of the gesture coming to this view. Only the lift
		// punctures, at the point where the finger left the screen; other actions return false.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handled = true;
			break;

		case MotionEvent.ACTION_MOVE:
			handled = true;
			break;

		case MotionEvent.ACTION_UP:
			mEngine.Puncture(x, y);
			handled = true;
			break;

		case MotionEvent.ACTION_CANCEL:
			handled = true;
			break;
		}

		return handled;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// While stopped, update is skipped and the balloons stay drawn where they were. The first
		// frame after startEngine hands the current time to setNow before updating, then moves to
		// RUNNING so later frames only update.
		if (engine_status != ENGINE_STOPPED) {
			long now = SystemClock.elapsedRealtime();
			if (engine_status == ENGINE_START) {
				engine_status = ENGINE_RUNNING;
				mEngine.setNow(now);
			}

			mEngine.update(now);
		}

		for (Balloon balloon : mEngine.mBalloons) {
			if (balloon.isOK()) {
				canvas.drawBitmap(mBallBitmaps[balloon.m_type], balloon.m_x,
						balloon.m_y, mPaint);
			} else {				
                // Picks the pop frame from how long ago the balloon was punctured, in whole
                // animation intervals: 2.5 intervals gives frame BALLOON_NUM + 2.
                int frame = (int)(balloon.getPunctureInterval() / BalloonEngine.POPANIMATION_INTERVAL)
                		+ Balloon.BALLOON_NUM;
				// Centres the frame horizontally on the balloon and vertically on its upper
				// quarter; a 60-wide balloon and a 40-wide frame give x = m_x + 10.
				float x = balloon.m_x
						+ BalloonEngine.balloon_width / 2 - BalloonEngine.anim_width / 2;
				float y = balloon.m_y
						+ BalloonEngine.balloon_height / 4 - BalloonEngine.anim_height / 2;
				canvas.drawBitmap(mBallBitmaps[frame], x, y, mPaint);
				if (balloon.m_score > 0)
				{
					// Puts the marker's corner 30 pixels left of and above the point the pop frame
					// is centred on, only for a popped balloon that scored.
					x = balloon.m_x + BalloonEngine.balloon_width / 2 - 30;
					y = balloon.m_y + BalloonEngine.balloon_height / 4 - 30;
					canvas.drawBitmap(mBallBitmaps[BITMAPPOINT], x, y, mPaint);
				}
			}
		}
		// Requesting a redraw from inside onDraw keeps frames coming, even while the engine is
		// stopped.
		invalidate();
	}

	/**
	 * Only stored here; it reaches an engine when onSizeChanged next builds one, so set it before
	 * the first layout.
	 */
	public void setCallBack(BalloonEngine.BalloonEventCallBack enginecallback) 
	{
		m_enginecallback = enginecallback;
	}

	public void startEngine() {
		engine_status = ENGINE_START;
	}

	public void stopEngine() {
		engine_status = ENGINE_STOPPED;
	}
}
