/*
 * Holds a contact's name, number and email, all null until set, and logs each one with display().
 */
package com.garralia.android.voicetranslate2;

import android.util.Log;

public class Contact {

	String name=null;
	String number=null;
	String email = null;

	public void display()
	{
		
		Log.d(toString(), "name " + name); 
		
Log.d(toString(), "number " + number); 

Log.d(toString(), "email " + email); 


	}
	
}
