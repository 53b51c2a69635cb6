/*
 * Runs a four-page tutorial. Each page sets an image and starts its matching voice clip through
 * SoundUtils.playAsyncVoice, with this activity as the IVoice callback. Next is disabled whenever
 * a page starts and re-enabled only in voiceCompletion, so the user advances one clip at a time.
 * The checkbox opens checked when UserPref.showTutorial is false, and onStop writes the inverse
 * back under "tutorial" and into UserPref.showTutorial.
 */
package com.garralia.android.voicetranslate2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.garralia.android.utils.SoundUtils;

public class TutorialConsole extends Activity implements IVoice{

	ImageView image = null;
	int step=0;
	Button buttonNext = null;
	CheckBox cboxTutorial = null;
	
	
	 /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorialui);
        
        setTitle("Quick Tutorial");
        buttonNext = (Button) findViewById(R.id.butNext);
        buttonNext.setOnClickListener(nextListener);
        
        cboxTutorial =(CheckBox)findViewById(R.id.cboxshow); 
        // The box means "don't show again", so it is the inverse of showTutorial.
        if (UserPref.showTutorial)
        {
            cboxTutorial.setChecked(false);
        }
        else
        {
        	cboxTutorial.setChecked(true);        	
        }
        
                            
        Button buttonClose = (Button) findViewById(R.id.butClose);
        buttonClose.setOnClickListener(closeListener);
        image = (ImageView)findViewById(R.id.imagepic);
        try
        {
            init();
            
        }
        catch (Exception ex)
        {
        	ex.printStackTrace();		        	
        }
        
		
    }
        
    /**
     * Next starts disabled so the first clip must report completion before the user can move on.
     */
    private void init() throws Exception
    {
    	buttonNext.setEnabled(false);
    	showFirstPage();
    }

    private void showFirstPage() throws Exception
    {
    	
    	image.setBackgroundResource(R.drawable.tutorial1);
    	SoundUtils.playAsyncVoice(this,  R.raw.tutorial1, this);
    	
    }
    
    private void showTutorial2() throws Exception
    {
    	image.setBackgroundResource(R.drawable.tutorial2);
    	SoundUtils.playAsyncVoice(this,  R.raw.tutorial2, this);
    }
    
    private void showTutorial3() throws Exception
    {
    	image.setBackgroundResource(R.drawable.tutorial3);
    	SoundUtils.playAsyncVoice(this,  R.raw.tutorial3, this);
    }
    
    private void showTutorial4() throws Exception
    {
    	image.setBackgroundResource(R.drawable.tutorial4);
    	SoundUtils.playAsyncVoice(this,  R.raw.tutorial4, this);
    }
    
	
	@Override
	 public void onStop()
	 {
	     super.onStop();
	     
	     boolean fg = cboxTutorial .isChecked();
	     // Assumes UserPref.preference was set earlier, since edit is called on it without a
	     // check.
	     SharedPreferences.Editor editor = UserPref.preference.edit();
	     
	     if (fg)
	     {
	    	 editor.putString("tutorial", "false");
	     	 UserPref.showTutorial=false;
	     }
	     else
	     {
	    	 editor.putString("tutorial", "true");
	     	UserPref.showTutorial=true;    	 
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
			// Trace: step becomes 1 (page 2), 2 (page 3), 3 (page 4 with the label Done), then 4,
			// which finishes.
			step++;
			// Disabled before the next clip starts, so a quick double press can't skip a page
			// while audio is still playing.
			buttonNext.setEnabled(false);
			try
			{
							
				if (step == 0)
				{
					showFirstPage();
				}
				else if (step==1)
				{
					showTutorial2();
					
				}
				else if (step ==2)
				{
					showTutorial3();
				}
				else if (step ==3)
				{
					showTutorial4();
					buttonNext.setText("  Done  ");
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

	/**
	 * Re-enables Next whatever isSuccess is, so a clip that fails to play does not leave the user
	 * stuck on a page.
	 */
	public void voiceCompletion(boolean isSuccess) {
		buttonNext.setEnabled(true);
		
	}
	
	

}
