/*
 * Holds one balloon's position, per-unit-time velocity, colour type and score, and moves it by
 * elapsed time on each update. Once punctured it stops moving and instead accumulates time since
 * the puncture, which callers read to choose pop animation frames.
 */
package com.telletra.sprogs.colours;

import java.util.Random;

public class Balloon 
{
	public static final int BALLOON_RED		= 0;
	public static final int BALLOON_GREEN		= 1;
	public static final int BALLOON_BLUE		= 2;
	public static final int BALLOON_YELLOW		= 3;
	public static final int BALLOON_ORANGE	= 4;
	public static final int BALLOON_NUM		= 5;

	private long mLastUpdate;
    /**
     * Zero means intact; puncture() sets 1 and later updates add elapsed time, so the value stays
     * positive.
     */
    private long punctured = 0;
	public float m_x;
	public float m_y;
	public float m_vx,m_vy;
	public int m_type;
	public int m_score;
    
	Balloon(long now,float x,float y,float vx,float vy,int type)
	{
		mLastUpdate = now;
		m_x = x;
		m_y = y;
		m_vx = vx;
		m_vy = vy;
		m_type = type;
	}	
	
	public void setNow(long now)
	{
		mLastUpdate = now;
	}
	
	public void update(long now)
	{
		if (now > mLastUpdate)
		{
			if (punctured > 0)
				punctured += now - mLastUpdate;
			else
			{
				float dt = now - mLastUpdate;
		 		m_x += m_vx * dt;
		 		m_y += m_vy * dt;
			}
			mLastUpdate = now;
		}
	}
	
	boolean isOK()
	{
		return punctured == 0;
	}
	
	boolean isPunctured()
	{
		return punctured > 0;
	}

	void puncture()
	{
        punctured = 1;
	}
	
	long getPunctureInterval()
	{
		return punctured;
	}
	
	public static int getRandomColour()
	{
		Random random = new Random();
		return random.nextInt(BALLOON_NUM);
	}
	
}
