package com.telletra.sprogs.colours;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class BalloonEngine
{
	public static final float STARTINGTIME = 4000;					// 4 seconds 
	
	public ArrayList<Balloon> mBalloons;	
	public int m_goodballoon;

    public static final int SPAWNINTERVAL = 400;					// Balloon spawn interval in Ms 

	public static final int SPEEDUPINTERVAL = 30000;				// Game speed up interval in Ms

	public static final float SPEEDBY = 1.15f;						// Speed up increment factor per increment interval
	
	public static final int MAX_BALLOONS_ONSCREEN = 6;				// Maximum number of balloons on screen 
	public static final int  POPANIMATION_INTERVAL = 70;			// Pop animation frame interval in Ms
	public static final int  POPANIMATION_NUM = 9;					// Pop animation frame count.

	public static int balloon_width;
	public static int balloon_height;

	public static int anim_width;
	public static int anim_height;
	
	private long m_lastspawn;
	private long m_now;
	private long m_stoper;
	private int  m_counter = 0;
	public float m_balloonspeed = 0;
	public float m_speedupstoper = 0;
	private int m_width;
	private int m_height;
	private Random random;

	public BalloonEngine(int colour,int w,int h,long now) {
		m_goodballoon = colour;
		m_width = w;
		m_height = h;
		// time for a balloon to float from the bottom to the top of the screen.
		m_balloonspeed = -(float)h / STARTINGTIME;
		reset(now);
		random = new Random();
	}
	
	public void setNow(long now)
	{
		m_now = now;
		for(Balloon balloon : mBalloons)
			balloon.setNow(now);
	}
	
	public void reset(long now)
	{
		m_now = now;
		m_lastspawn = 0;
		m_stoper = 0;
		mBalloons = new ArrayList<Balloon>();
	}

	public void update(long now)
	{
		// dt counts from the last update, setNow or reset, so re-basing with setNow after a stop
		// keeps the stopped time out of both timers.
		float dt = now - m_now;
		m_now = now;
		m_stoper += dt;	
		m_speedupstoper += dt;
		
		// After each 30000 ms the rise speed is multiplied by 1.15, e.g. -0.2 px/ms becomes -0.23
		// px/ms. The timer restarts at 0, and any overshoot is dropped.
		if( m_speedupstoper > SPEEDUPINTERVAL )
		{
			m_balloonspeed *= SPEEDBY;
			m_speedupstoper = 0;
		}		
		if( mBalloons.size() < MAX_BALLOONS_ONSCREEN)
			Spawn(now);
		Iterator<Balloon> it = mBalloons.iterator();
		while (it.hasNext())
		{	
			Balloon balloon = it.next();
			balloon.update(now);
			// A popped balloon is removed once its pop clock has run through all 9 frames: 9 * 70
			// = 630 ms.
			if (balloon.isPunctured() && (int)(balloon.getPunctureInterval() / POPANIMATION_INTERVAL) >= POPANIMATION_NUM )
				it.remove();
			// A balloon counts as escaped only when its whole height is above the top edge.
			// Letting a target-colour balloon escape reports onFail.
			if (balloon.m_y < -balloon_height)
			{
				if (balloon.m_type == m_goodballoon && mCallBack != null)
					mCallBack.onFail();
				it.remove();
			}
		}
	}
	
	/**
	 * Rejects x if any balloon lies within one balloon width and one height of the spawn point at
	 * the bottom edge, so new balloons do not overlap.
	 */
	private boolean canSpawn(float x)
	{
		int size = mBalloons.size();
		for (int i = 0; i < size; i++) 
		{
			Balloon b = mBalloons.get(i);
			float dx = x - b.m_x;
			float dy = m_height - b.m_y;
			if ((dx < balloon_width && dx > -balloon_width) && (dy < balloon_height && dy > -balloon_height) )
				return false;
		}
		return true;
	}
	
	private void Spawn(long now)
	{
		// At most one spawn per 400 ms. A rejected position does not move m_lastspawn, so the next
		// frame tries again.
		if (m_lastspawn + SPAWNINTERVAL > now)
			return;
		
		// Keeps the whole balloon on screen. The view must be wider than balloon_width, or nextInt
		// throws.
		float x = random.nextInt(m_width-balloon_width);

		if (!canSpawn(x))
			return;
		
		int type = random.nextInt(Balloon.BALLOON_NUM);
		m_counter++;

		// no more than four balloons of the wrong colour before they get the good one.
		if( m_counter == 5 )
			type = m_goodballoon;

		// Any target-colour balloon, whether random or forced, restarts the count.
		if( type == m_goodballoon )
			m_counter = 0;

		// Starts at y = m_height, just below the bottom edge, and moves straight up because vx is
		// 0 and vy is negative.
		Balloon balloon = new Balloon(now,x,m_height,0,m_balloonspeed,type);
		mBalloons.add(balloon);
		m_lastspawn = now;
	}
	
	public void Puncture(float x,float y)
	{
		int size = mBalloons.size();
		for (int i=0;i<size;i++)
		{
			Balloon b = mBalloons.get(i);
			if (b.isOK())
			{
				// Only the upper half of the bitmap is the hit area. The loop does not stop at the
				// first hit, so every intact balloon under the tap is popped.
				if (x > b.m_x && x < b.m_x + balloon_width
				&&	y > b.m_y && y < b.m_y + (balloon_height / 2))
				{
					b.puncture();
					if (b.m_type == m_goodballoon)
					{
						b.m_score = 1;
						if (mCallBack != null)
							mCallBack.onScore(b.m_score);
					}
					else
					{
						// popping a balloon of the wrong colour counts as a failure.
						if (mCallBack != null)
							mCallBack.onFail();
					}
				}
			}		
		}
	}
	
	private BalloonEventCallBack mCallBack;
            
    public interface BalloonEventCallBack 
    {
		public abstract void onScore(int score);    	
		public abstract void onFail();  
    }
    
	public void setCallBack(BalloonEventCallBack c) 
	{
		mCallBack = c;
	}
}
