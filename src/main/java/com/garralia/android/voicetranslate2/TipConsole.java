/*
 * Shows a two-page tip screen. onCreate shows the first image, the first press of Next shows the
 * second image and renames the button to Done, and the next press finishes the activity; Close
 * finishes at once. On stop, the checkbox is saved under "hint1" in UserPref.preference and
 * mirrored into UserPref.showHint1. UserPref.preference must already be set by then.
 */
package com.garralia.android.voicetranslate2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

public class TipConsole extends Activity {

	ImageView image = null;
	/**
	 * Starts at 0 for the first page; nextListener increments before branching, so the first press
	 * gives 1 (second page) and the second gives 2 (finish).
	 */
	int step=0;
	Button buttonNext = null;
	CheckBox cboxTutorial = null;
	
	
	 /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.hintui);
        
        setTitle("Useful Tip");
        buttonNext = (Button) findViewById(R.id.butNext);
        buttonNext.setOnClickListener(nextListener);
        
        
        cboxTutorial =(CheckBox)findViewById(R.id.cboxshow); 
                            
        Button buttonClose = (Button) findViewById(R.id.butClose);
        buttonClose.setOnClickListener(closeListener);
        image = (ImageView)findViewById(R.id.imagepic);
        // Failures while showing the first page are printed, not rethrown, so the screen still
        // opens with its buttons working.
        try
        {
            init();
            
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();		        	
        }
        
		
    }
        
    private void init() throws Exception
    {
    	
    	showFirstPage();
    }

    private void showFirstPage() throws Exception
    {
    	
    	image.setBackgroundResource(R.drawable.tip1);
    	
    }
    
    private void showSecondPage() throws Exception
    {
    	image.setBackgroundResource(R.drawable.tip2);
    	buttonNext.setText(" Done ");

    }
    

	/**
	 * Saving here means the choice is kept however the user leaves, by Next, Close or the system.
	 */
	@Override
	 public void onStop()
	 {
	     super.onStop();
	     
	     // A checked box means "don't show again", so the stored string is the inverse: checked
	     // writes "false" and unchecked writes "true".
	     boolean fg = cboxTutorial .isChecked();
	     SharedPreferences.Editor editor = UserPref.preference.edit();
	     
	     if (fg)
	     {
	    	 editor.putString("hint1", "false");
	     	 UserPref.showHint1=false;
	     }
	     else
	     {
	    	 editor.putString("hint1", "true");
	     	UserPref.showHint1=true;    	 
	     }
	     
	     
	     editor.commit();
	 }

   
     @Override
     public void onStart()
     {
           super.onStart();
     }
	
     
	    private View.OnClickListener closeListener = new View.OnClickListener(){
	    public void onClick(View v) {
	    	finish();
	    }
	    
	};
	
	private View.OnClickListener nextListener =new View.OnClickListener(){
		public void onClick(View v) {
			step++;
			try
			{
				
				
				if (step == 0)
				{
					
					showFirstPage();
				}
				else if (step==1)
				{
					showSecondPage();
				}
				else
				{
					finish();
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	};
	
	

}
