/*
 * Keeps a five-slot high-score table, highest first, as parallel score and name arrays mirrored in
 * SharedPreferences under the per-slot keys below. insertScore changes only memory, so a caller
 * saves afterwards; the slot save methods write one key and update memory without reordering.
 */
package com.telletra.sprogs.colours;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Board {
	public static final String[] PREF_SCORE  = { "board_score0" ,"board_score1" ,"board_score2" ,"board_score3" ,"board_score4" };
	public static final String[] PREF_NAME   = { "board_name0"  ,"board_name1"  ,"board_name2"  ,"board_name3"  ,"board_name4"  };
	private int m_scores[]  = new int[5];
	private String m_names[] = new String[5];

	Board() 
	{
		for (int i = 0; i < 5; i++)
			m_scores[i] = 0;		
	}
	
	int getScore(int slot)
	{
		return m_scores[slot];
	}

	String getName(int slot)
	{
		return m_names[slot];
	}
	
	void replaceName(int i, String name ) 
	{
		m_names[i] = name;
	}
   
	/**
	 * Takes the first slot whose score is not above the new one, so ties go above older entries;
	 * lower slots shift down and slot 4 drops off. With 90,70,50,30,10, inserting 50 gives
	 * 90,70,50,50,30 and returns 2. Scores of zero or less, or below all five, return -1.
	 */
	int insertScore(int score, String name) 
	{
		if (score > 0)
		{
			for (int i = 0; i < 5; i++) 
			{
				if (score >= m_scores[i]) 
				{
					Log.v("AAA", toString());
					for (int j = 4; j > i; j--) 
					{
						m_scores[j] = m_scores[j - 1];
		           		m_names[j] = m_names[j - 1];
					}
					m_scores[i] = score;
					m_names[i] = name;
					Log.v("AAA", toString());
					return i;
				}
			}
		}			
		return -1;
	}

	void load(Activity activity) {
		SharedPreferences settings = activity.getSharedPreferences(MainActivity.PREFERENCE_NAME, Context.MODE_PRIVATE);
		for (int i = 0; i < 5; i++) 
		{
			// Missing keys read as score 0 and an empty name.
			m_scores[i]  = settings.getInt(PREF_SCORE[i], 0);
			m_names[i] = settings.getString(PREF_NAME[i], "");		
		}
	}

	void save(Activity activity) {
		SharedPreferences settings = activity.getSharedPreferences(MainActivity.PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		for (int i = 0; i < 5; i++) 
		{
			editor.putInt(PREF_SCORE[i], m_scores[i]);
			editor.putString(PREF_NAME[i], m_names[i]);          
		}
		// All ten values are written in a single commit.
		editor.commit();
	}
	
	void save(Activity activity,int slot,int score) 
	{
		SharedPreferences settings = activity.getSharedPreferences(MainActivity.PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(PREF_SCORE[slot], score);       
		m_scores[slot] = score;
		editor.commit();
	}

	void save(Activity activity,int slot,String name) 
	{
		SharedPreferences settings = activity.getSharedPreferences(MainActivity.PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(PREF_NAME[slot], name);       
		m_names[slot] = name;
		editor.commit();
	}

	@Override	  
	public String toString() 
	{
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 5; i++) 	
			b.append(i).append(m_names[i]).append(m_scores[i]).append(" ");
		return b.toString();	
    }

}
