/*
 * Lets the user enter a Twitter account name and password. The fields are prefilled from UserPref
 * when those values are non-null. Save copies each field into UserPref, writes it to
 * UserPref.preference under "twitteraccount" and "twitterpassword", and closes the screen.
 */
package com.garralia.android.voicetranslate2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class TwitterRegister extends Activity {

	EditText account = null;
	EditText password = null;
	
	
	 /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.twitterregister);
        
        
        setTitle("Setup Twitter Account Info");
        account  = (EditText)this.findViewById(R.id.username_edit);
        password  = (EditText)this.findViewById(R.id.password_edit);
        
        // UserPref starts both values as "UNKNOWN", so unless something reassigned them the fields
        // show that text.
        if (UserPref.twitteraccount != null)
        	account.setText(UserPref.twitteraccount);
        
        if (UserPref.twitterpassword != null)
        	password.setText(UserPref.twitterpassword);
        
        Button buttonSave = (Button) findViewById(R.id.buttonSave);
        buttonSave.setOnClickListener(saveListener);
		
    }
        
     
	@Override
	 public void onStop()
	 {
	     super.onStop();
	 }

   
     @Override
     public void onStart()
     {
           super.onStart();
     }
	
     
	private View.OnClickListener saveListener = new View.OnClickListener(){
	    public void onClick(View v) {
			// Requires UserPref.preference to have been set before Save is pressed.
			SharedPreferences prefs = UserPref.preference;

			UserPref.twitteraccount = account.getText().toString();
				
			// Each value is committed through its own editor, so the account is stored before the
			// password field is read.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("twitteraccount", UserPref.twitteraccount );
			editor.commit();	

			UserPref.twitterpassword = password.getText().toString();
			
			editor = prefs.edit();
			editor.putString("twitterpassword", UserPref.twitterpassword);
			editor.commit();	
			
			finish();
	    }
	};
	

}
