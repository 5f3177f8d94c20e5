/*
 * Runs one round of the game. It picks a random target colour, shows a hint naming it, and after
 * 3000 ms hides the hint and starts the BalloonView's engine. The engine's callback adds to
 * m_score and takes lives from m_hp, redrawing score and hearts. Losing the last life, or
 * confirming quit in the header dialog, opens EndGameActivity with the score and closes this
 * screen. onPause stops the engine and cancels the pending hint run; onResume restarts the engine
 * or the hint timer depending on whether the hint is gone.
 */
package com.telletra.sprogs.colours;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Formatter;

public class GamePlayActivity extends Activity {
	public static final int MaxHP = 3;
	private BalloonView mBalloonsView;
	private ImageView[] HealthIcons;
	private GoogleAnalyticsTracker tracker;

	// hint stuff
	protected Handler mHintHandler = null;
	protected Runnable mHintRunnable = null;
	static final int mHintTime = 3000;
	/**
	 * Set once hidehint runs; onResume then restarts the engine directly instead of re-arming the
	 * hint timer.
	 */
	private boolean mHintHidden = false;

	private int m_hp = MaxHP;
	private int m_score = 0;

	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);       
  
		tracker = GoogleAnalyticsTracker.getInstance();
		// Start the tracker in manual dispatch mode...
		tracker.start("UA-00000000-0", this);
		tracker.trackPageView("/GameScreen");
		tracker.dispatch();       
		tracker.stop();
		
        setContentView(R.layout.gameplay);

        // Main view of the gameplay balloons and popping action happens over here 
        mBalloonsView = (BalloonView) findViewById(R.id.balloonsView);
        // Balloons view 
        mBalloonsView.setCallBack(new BalloonEngine.BalloonEventCallBack()
        {
			public void onScore(int score) 
			{
				m_score += score;
				UpdateScore();
			}
			public void onFail() 
			{
				// Each miss costs one life and redraws the hearts; reaching zero opens the end
				// screen.
				m_hp--;
				UpdateHealth();
				if (m_hp == 0)
				{
					gameover();
				}
			}
		});
        
        Typeface font = Typeface.createFromAsset( getAssets(), MainActivity.FONT);
        MainActivity.setFont((TextView)findViewById(R.id.score), font); 
        MainActivity.setFont((TextView)findViewById(R.id.scorevalue), font); 
        
        // format the random hint text

    	TextView hinttext = (TextView) findViewById(R.id.hinttext);
    	MainActivity.setFont(hinttext, font); 
        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb);  
        int id;
        // Set before the first layout because onSizeChanged passes it to the engine it creates;
        // the callback above is set early for the same reason.
        mBalloonsView.m_current_colour = Balloon.getRandomColour();
        switch (mBalloonsView.m_current_colour) 
        {
        case Balloon.BALLOON_RED:		id = R.string.game_red;	break;
        case Balloon.BALLOON_GREEN:		id = R.string.game_green;	break;
        case Balloon.BALLOON_BLUE:		id = R.string.game_blue;	break;
        case Balloon.BALLOON_YELLOW:	id = R.string.game_yellow;	break;
        case Balloon.BALLOON_ORANGE:	id = R.string.game_orange;	break;
        // The default keeps id assigned for any other value and reuses the orange text.
        default: id = R.string.game_orange;	break;
        }
    	// game_hint is a format string that receives the colour's name; the result is parsed as
    	// HTML so its markup shows.
    	hinttext.setText(Html.fromHtml(formatter.format(getString(R.string.game_hint), getString(id)).toString()));
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    	HealthIcons = new ImageView[MaxHP];
    	
        LinearLayout bar = (LinearLayout)findViewById(R.id.healthbar);
        LinearLayout header = (LinearLayout)findViewById(R.id.header);
        header.setOnClickListener(new View.OnClickListener() 
        {   
			@Override
			public void onClick(View v) {
				// Only Yes ends the game; No does nothing, and the engine keeps running while the
				// dialog shows.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				            //Yes button clicked
							gameover();							
				            break;
				        default:
				        	break;
				        }
				    }
				};
				AlertDialog.Builder builder = new AlertDialog.Builder(GamePlayActivity.this);
				builder.setMessage("Do you want quit the game ?").setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener).show();

			}
		});
        
        for(int i=0;i<MaxHP;i++)
        {
    		ImageView img = new ImageView(this);
        	HealthIcons[i] = img;
    		img.setLayoutParams(params);        	
    		bar.addView(img);
    	}
        UpdateHealth();
        UpdateScore();
        
        // startup a timer so that the hint text goes for a while 
        mHintRunnable = new Runnable() 
		{
			public void run() 
			{	
				hidehint();
			}
		};
		// The engine stays stopped until hidehint runs mHintTime (3000 ms) after this.
		mHintHandler  = new Handler();
    	// 3 seconds from now hide the hint...
		mHintHandler.postDelayed(mHintRunnable, mHintTime);
    }   
	
	
	void UpdateHealth()
	{
		ImageView img;
		for(int i=0;i<MaxHP;i++)
		{
			// Walks the icons from the right: with m_hp 2, icons 2 and 1 get full hearts and icon
			// 0 an empty one, so lost lives empty from the left.
			img = HealthIcons[MaxHP-i-1];
			if( i < m_hp )
				img.setBackgroundResource(R.drawable.heart1);
			else
				img.setBackgroundResource(R.drawable.heart0);       	
		}
	}
	
	void UpdateScore()
	{
	    TextView score = (TextView)findViewById(R.id.scorevalue);
	    score.setText(Integer.toString(m_score));
	}
	
	void gameover()
	{
		Intent intent = new Intent();
		intent.setClass(GamePlayActivity.this,EndGameActivity.class);
        Bundle params = new Bundle();
        // EndGameActivity reads the score under this key; finish removes this screen so Back from
        // there does not return to the ended round.
        params.putInt("score", m_score);
        intent.putExtras(params);
        startActivity(intent);        	
		finish();		
	}
	
	void hidehint()
	{
		findViewById(R.id.hint).setVisibility(View.INVISIBLE);
		mHintHidden = true;
        mBalloonsView.startEngine(); 
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back while the hint shows cancels the pending hidehint(), so it cannot start the engine
    	// later. Home never reaches here: onPause cancels it then.
    	if( (!mHintHidden && keyCode == KeyEvent.KEYCODE_BACK) || keyCode == KeyEvent.KEYCODE_HOME )
    		mHintHandler.removeCallbacks(mHintRunnable);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Also stop animating
		super.onPause();
		// Updates stop but the view still draws the frozen balloons; the next startEngine makes
		// onDraw pass the current time to setNow again.
		mBalloonsView.stopEngine();
		// Quitting or leaving while the hint shows must not start the engine later.
		mHintHandler.removeCallbacks(mHintRunnable);
	}

	@Override
	protected void onResume() 
	{		
		// Start from onPause
		super.onResume();

		// Restarts only once the hint has gone. Before that, hidehint() starts the engine, 3000 ms
		// after the hint is shown again.
		if( mHintHidden )
			mBalloonsView.startEngine();
		else
		{
			// Removing first leaves a single pending run, and the hint gets a full 3000 ms again
			// after each resume.
			mHintHandler.removeCallbacks(mHintRunnable);
			mHintHandler.postDelayed(mHintRunnable, mHintTime);
		}
	}
}
