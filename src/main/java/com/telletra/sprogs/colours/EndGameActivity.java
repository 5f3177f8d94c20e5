package com.telletra.sprogs.colours;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

// Endgame activity for colours, this will display the latest score and save the score into the preferences if required.

public class EndGameActivity extends Activity 
{
	EditText m_edit;
	int m_slot;
	private Board m_board;
	private GoogleAnalyticsTracker tracker;


    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        Typeface font = Typeface.createFromAsset( getAssets(), MainActivity.FONT);
  
        // Get the intent as the score is in the parameters
        Intent intent = getIntent();
        // Reads the "score" extra set by GamePlayActivity.gameover(). A missing int reads as 0.
        int score = intent.getExtras().getInt("score");
        
		tracker = GoogleAnalyticsTracker.getInstance();

		// Start the tracker in manual dispatch mode...
		tracker.start("UA-00000000-0", this);
		tracker.trackPageView("/EndgameScreen");
		tracker.trackEvent(
			"colourscore",  // Category
			"score",  // Action
			String.valueOf(score),  // Label
			0); // Value
		tracker.dispatch();
		tracker.stop();
		
        m_board = new Board();
        m_board.load(this);
        
        // The new entry starts with an empty name and is saved at once, so the score stays on the
        // board even if no name is typed.
        m_slot = m_board.insertScore(score,""); 
        // figure out if we are going to be viewing a full medal board or prompting 
        // the user to enter a new name
        if( m_slot != -1 )
        {
        	// thanks for playing, good score congratulations and please enter your name 
        	// onto the medal board.
	        m_board.save(this);                
        	setContentView(R.layout.endgame);        

        	// fill the medal board with the saved scores
	        MedalActivity.fillBoard(this,m_board,font);
            TableLayout table = (TableLayout) findViewById(R.id.table);
            // this is the table row for the score and the name.
            TableRow row = (TableRow)table.getChildAt(m_slot + 1);
            if( row != null )
            {
                // The name view in column 1 is hidden and the editor is inserted at the same
                // index, taking its place.
                TextView textView = (TextView)row.getChildAt(1);
            	textView.setVisibility(View.GONE);
                
            	
                TableRow.LayoutParams tableparams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,TableRow.LayoutParams.FILL_PARENT);
                tableparams.topMargin = 1;
            	m_edit = new EditText(this);	
            	m_edit.setBackgroundColor(Color.WHITE);
           	    m_edit.setPadding(6, 0, 3, 0);
            	m_edit.setSingleLine();
			    m_edit.setLayoutParams(tableparams);
			    m_edit.setTextSize(textView.getTextSize() * 0.7f);
                MainActivity.setFont(m_edit, font); // scb 
            	m_edit.setMaxWidth(150);
            	InputFilter[] FilterArray = new InputFilter[1];
            	FilterArray[0] = new InputFilter.LengthFilter(15);
            	m_edit.setFilters(FilterArray);
            	m_edit.addTextChangedListener(new TextWatcher() 
            	{
					// Every change saves the name to preferences, so leaving the screen by any
					// route keeps what was typed.
					public void afterTextChanged(Editable s) 
					{
						EndGameActivity.this.save(s.toString());
					}
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) 
					{}

					public void onTextChanged(CharSequence s, int start,
							int before, int count) 
					{}
				});
            	m_edit.setHint(getString(R.string.board_hint ));
            	m_edit.setOnEditorActionListener(new TextView.OnEditorActionListener()
				{
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) 
					{
					    // Enter only hides the keyboard. Returning false leaves the default editor
					    // action handling in place.
					    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) 
					    {
						    InputMethodManager in = (InputMethodManager) EndGameActivity.this.getSystemService(INPUT_METHOD_SERVICE);
						    in.hideSoftInputFromWindow(EndGameActivity.this.m_edit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					    }
					    return false;
					}
				});
				row.addView(m_edit,1);
				
				// display the hidden keyboard now..
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				// SHOW_FORCED opens the keyboard without the field being tapped.
				if(imm != null)
				    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);                
            }
        }
        else
    	{
        	// Thanks for playing, score not high enough ,please give it another go.
            setContentView(R.layout.endgameshort);
    	}

        // These ids are looked up in whichever layout was chosen, so both endgame and endgameshort
        // must contain them.
        MainActivity.setFont((TextView)findViewById(R.id.back), font);
        MainActivity.setFont((TextView)findViewById(R.id.congrat), font);
        MainActivity.setFont((TextView)findViewById(R.id.yourscore), font);
        
        TextView finalscore = (TextView)findViewById(R.id.finalscore);
        MainActivity.setFont(finalscore, font);
        finalscore.setText(Integer.toString(score));
    }
  
    public void onPlayClick(View v) 
    {
		Intent intent = new Intent();
		intent.setClass(EndGameActivity.this,GamePlayActivity.class);
        startActivity(intent);        	
		// Closing this screen means Back from the new game does not return here.
		finish();
    }

    private void save(String s)
    {
    	m_board.save(this,m_slot,s);
    }
    
    public void onMenuClick(View v) 
    {
		finish();
    }

    public void onSaveClick(View v) 
    {	
    	save(m_edit.getText().toString());
		finish();
    }
    
}
