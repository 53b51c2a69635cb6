/*
 * Screen that shows a message, lets the user resize it, re-dictate it by speech recognition,
 * translate it into a chosen language, and send it by SMS, email or Twitter, or search for
 * language-lesson videos. The text comes from the "message" extra or, without extras, from the
 * static messageStr kept from earlier. Dictation, translation and sending all act on what
 * txtmessage currently shows, and translation and dictation write their result back into both
 * txtmessage and messageStr. fromCode records which language is on screen: a translation sets it
 * to its target, and a new dictation sets reset so the next translation treats the text as
 * English.
 */
package com.garralia.android.voicetranslate2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.telephony.gsm.SmsManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garralia.android.utils.SoundUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class VoiceResultConsole extends Activity
{	
	TextView txtrecipant=null;
	TextView txtmessage=null;
	String type=null;
	String message=null;
	static  int timerCount=11;
	/**
	 * Text size for txtmessage, changed in steps of 4 and kept between 12 and 70.
	 */
	int fontSize=46;

	String[] languageNames=null;
	String[] languageCodes=null;
	String fromCode="en";
	String toCode="en";
	
	static final String TYPE_SMS = "SMS";
	static final String TYPE_CALL = "CALL";
	static final String TYPE_EMAIL = "EMAIL";
	static final String TYPE_TWITTER = "TWITTER";
	static final String TYPE_FACEBOOK = "FACEBOOK";
	static final String TYPE_IM= "IM";
	static Button buttonSend=null;
	
	static String actionStr="";
	static boolean autotexting=false;
	
	/**
	 * Static, so the last message survives into a new instance started without extras.
	 */
	public static String messageStr="";	
	
	
	private View.OnClickListener increaseFontListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
        	fontSize=fontSize+4;
        	// From 46, six presses reach 70; further presses stay at 70.
        	fontSize=Math.min(fontSize, 70);
        	txtmessage.setTextSize(fontSize);
        	
        }
    };
    
    private View.OnClickListener decreaseFontListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
			fontSize=fontSize-4;
			// From 46, presses give 42, 38, ... 14, then 10 is raised to 12.
			fontSize=Math.max(fontSize, 12);
			txtmessage.setTextSize(fontSize);
		}
    };

  
    private View.OnClickListener voiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
        	try
    		{		    			
    			// Marks the text as freshly dictated so translate() resets the source language to
    			// English.
    			reset=true;
    			startVoiceRecognitionActivity2();
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    		}
		}
    };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voiceresult);
		setTitle("Translate This");
		TextView view=(TextView)findViewById(R.id.label);
		txtrecipant=(TextView)findViewById(R.id.recipant);
		txtmessage=(TextView)findViewById(R.id.message);
		
		buttonSend=(Button)findViewById(R.id.butapprove);
		Button buttonIncrease=(Button)findViewById(R.id.butIncrease);
        buttonIncrease.setOnClickListener(increaseFontListener);
        
        
        Button buttonDecrease=(Button)findViewById(R.id.butDecrease);
        buttonDecrease.setOnClickListener(decreaseFontListener);
        
        Button buttonVoice=(Button)findViewById(R.id.butVoice);
        buttonVoice.setOnClickListener(voiceListener);       
        
        
		
		Bundle b=getIntent().getExtras();
		
		if(b!=null)
		{
		  message=b.getString("message");  
		  txtmessage.setText(message);
		  messageStr=message;
		}
		else if(messageStr!=null)
		{
			txtmessage.setText(messageStr);
		}
		
		
		
		
		buttonSend.requestFocus();
		buttonSend.setOnClickListener(sendListener);
		
	try	
	{
		// Fills the language arrays before the send button's dialog reads languageNames.
		init();
		
		if(UserPref.showHint1)
		{
			   Dialog dlg=showHintDialog();
			   if(dlg!=null)
			   dlg.show();
		}		
		
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}	
	}
	
	
	private Dialog showHintDialog() throws Exception
  	 {
		
  		    return new AlertDialog.Builder(this)
  		    .setTitle("New User?").setMessage("Want Tips?")
  		    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
  		        @Override
  		        public void onClick(DialogInterface dialog, int whichButton) { 
  		        	Intent infoIntent = new Intent(VoiceResultConsole.this, TipConsole.class);  
  			        startActivity(infoIntent);  	  
  			        
  			        } })		   
  		       
  		  .setNegativeButton("LATER", new DialogInterface.OnClickListener() {
  		        @Override
  		        public void onClick(DialogInterface dialog, int whichButton) {
  		            /* User clicked Cancel */
  		        	dialog.dismiss();
  		        }
  		    })
  		    .create();
  	 }	
	
	private void init() throws Exception
	{
		
		// Display names, index-aligned with _languageCodes below; index 9 is "English" in one and
		// "en" in the other.
		String[] _languageNames = {"Albanian","Bulgarian","Catalan","Chinese Simplified","Chinese Traditional"
									,"Croatian","Czech","Danish","Dutch","English","Estonian","Filipino"
									,"Finnish","French","Galician","German","Greek","Hungarian","Indonesian"
									,"Italian","Japanese","Korean","Latvian","Lithuanian","Maltese","Norwegian"
									,"Polish","Portuguese","Romanian","Russian","Serbian","Slovak","Slovenian"
									,"Spanish","Swedish","Turkish","Ukrainian","Vietnamese"};
		
		languageNames=_languageNames;
		
		String[] _languageCodes ={"sq","bg","ca","zh-CN","zh-TW","hr","cs","da","nl","en","et","tl","fi","fr"
								,"gl","de","el","hu","id","it","ja","ko","lv","lt","mt","no","pl","pt-PT","ro"
								,"ru","sr","sk","sl","es","sv","tr","uk","vi"};
		
		languageCodes=_languageCodes;
	}
	
	private void startVoiceRecognitionActivity2() {
	    // Asks the platform recognizer for free-form speech; the result comes back through
	    // onActivityResult.
	    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
	    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
	            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
	    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Your Message");
	    // The request code must match the check in onActivityResult.
	    startActivityForResult(intent, VoiceTranslate.VOICE_RECOGNITION_REQUEST_CODE);
	    
	    // Posted on the main thread, so the vibration fires one second after the recognizer is
	    // launched.
	    new Handler().postDelayed(new Runnable() 
    	{
    		@Override
    		public void run() 
    		{    		
    			
    				 try 
    				{
    					VoiceTranslate.vibrate();
    				} 
    				catch (Exception e) 
    				{
    					e.printStackTrace();
    				}
    			 }    			 
                
            }, 1000);
	    
	    
	    
	    
	}
	
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
		  // Cancelled or failed recognition leaves the current text untouched.
		  if (requestCode == VoiceTranslate.VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK)
		  {
		                // Join the strings the recognizer thought it could have heard
		                ArrayList<String> words = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
		                
		                try
			    		{		    			
		                	String str="";
		                	
		                	if(words!=null)
		                	{
			                	for(int i=0;i<words.size();i++)
								{
									String cmd=words.get(i);
									// Every candidate is joined with spaces, e.g. ["hi there","hi
									// their"] becomes "hi there hi their" after trimming.
									str=str+cmd+" ";									
									
								}	
			                	if(str!=null)
			                		str=str.trim();
								
				    			if(str!=null&&!str.equals(""))
				    			{
				    				txtmessage.setText(str);
				    				messageStr=str;
				    			}	    				
				    			else
				    			{
				    				// An empty result plays a prompt instead of clearing the
				    				// message.
				    				SoundUtils.playVoice(this, R.raw.speaklouder); 	
				    			}
		                	}
			    		}
			    		catch(Exception e)
			    		{
			    			e.printStackTrace();
			    		}
		}
	    }
	
	
	private View.OnClickListener sendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
        	try
    		{		    			
    		 	Dialog dlg=showLanguageList();
    		   if(dlg!=null)
    			dlg.show();    		
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    			// An exception while building the language list closes this screen.
    			finish();
    		}
	    		
		}
    };
    
    /**
     * Set by the voice button, cleared at each translate() call.
     */
    boolean reset=false;
    
    private void translate(String _toCode) throws Exception
    {
    	message=txtmessage.getText().toString();
    	toCode=_toCode;  
    	// After a dictation the source is forced to English, whatever language was shown before.
    	if(reset)
    	fromCode="en";
    	reset=false;
      	
    	String result=DataService.getTranslation(fromCode, toCode, message);
    	String ttext=getTranslatedText(result);
    	
    	// When the result matches the input ignoring case, the text is sent through German
    	// instead: for en to es, it goes en to de, then de to es.
    	if(ttext.equalsIgnoreCase(message))
    	{
    		result=DataService.getTranslation(fromCode, "de", message);
    	 	ttext=getTranslatedText(result);
    	 	result=DataService.getTranslation("de", toCode, ttext);
        	ttext=getTranslatedText(result);
    	}
    	
    	txtmessage.setText(ttext);
    	messageStr=ttext;//store in memory
    	// The target becomes the next source, so after en to fr, picking Spanish translates fr to
    	// es.
    	fromCode=_toCode;
	}
    
    //{"responseData": {"translatedText": "esto es una prueba"}, "responseDetails": null, "responseStatus": 200}
    private String getTranslatedText(String json) throws Exception
    {
    	
    	 // Expects an object whose "responseData" holds "translatedText"; org.json throws
    	 // JSONException when either key is missing, which callers report as a connection error.
    	 JSONObject obj = new JSONObject(json);  
    	 
         JSONObject obj2 = obj.getJSONObject("responseData");
         String ttext=obj2.getString("translatedText"); 
    	return ttext;
    	
    }
    
    
    String languageName="";
	String languageCode="";
    
    private Dialog showTrainingLanguageList() throws Exception
    {
	   		    return new AlertDialog.Builder(this)
	   		    .setIcon(R.drawable.smallicon)
	   		    .setTitle("Learn Languages")
	   		    .setSingleChoiceItems(languageNames, UserPref.languageIndex, new DialogInterface.OnClickListener() {

	   		        @Override
	   		        public void onClick(DialogInterface dialog, int which) 
	   		        {
	   		           // Local name shadows the languageName field, which this dialog leaves
	   		           // unchanged.
	   		           String languageName=languageNames[which];
	   		          
	   		        	try
	   		        	{
	   		        		// Both Chinese entries become plain "Chinese" in the search query.
	   		        		if(languageName!=null&&languageName.indexOf("Chinese")>=0)
	   		        			languageName="Chinese";
	   		        		// URL-encodes the query, so "learn French language" becomes
	   		        		// "learn+French+language".
	   		        		String str=URLEncoder.encode("learn "+languageName+" language", "UTF-8");
	   		        		// Builds a parser for the query before opening VideoSelectionConsole,
	   		        		// which reads YouTubeParser.tubes.
	   		        		new YouTubeParser(str.trim());
	   		        		
	   		        		Intent infoIntent = new Intent(VoiceResultConsole.this, VideoSelectionConsole.class);					
							infoIntent.putExtra("title", "Learn "+languageName+" language");					 
							infoIntent.putExtra("description", "Learn "+languageName+" language");
					        startActivity(infoIntent);  	        		
	   		        	}//end try
	   		        	catch(Exception e)
	   		        	{
	   		        		e.printStackTrace();
	   		        	}//end catch
	   		           
	   		          
	   		           dialog.dismiss();
	   		        	} })		   		      
	   		      
	   		    .create();
	   	 
    }
    
    
    private Dialog showLanguageList() throws Exception
    {
	   		    return new AlertDialog.Builder(this)
	   		    .setIcon(R.drawable.smallicon)
	   		    .setTitle("Languages")
	   		    .setSingleChoiceItems(languageNames, UserPref.languageIndex, new DialogInterface.OnClickListener() {

	   		        @Override
	   		        public void onClick(DialogInterface dialog, int which) 
	   		        {
	   		           // which indexes both aligned arrays, giving the display name and its code.
	   		           languageName=languageNames[which];
	   		           languageCode=languageCodes[which];
	   		           try 
	   		           {
	   		        	// The index is saved before translating, so a failed translation still
	   		        	// moves the dialog's preselection, but the preference is written only
	   		        	// after success.
	   		        	UserPref.languageIndex=which;
						translate(languageCode);
						
						SharedPreferences.Editor editor=UserPref.preference.edit();
						// Persisted as a string under "lang".
						editor.putString("lang", Integer.toString(UserPref.languageIndex));
						editor.commit();
	   		           }
	   		           catch(Exception e)
	   		           {
	   		        	  try 
	   		        	  {
	   		        		showDialogText("Connection error, please try again");
	   		        	  } catch (Exception e1) {
	   		        		e1.printStackTrace();
						  }
	   		        	  e.printStackTrace(); 
	   		           }
	   		          
	   		           dialog.dismiss();
	   		        	} })		   		      
	   		      
	   		    .create();
	   	 
    }
    
    
	
	
	private Dialog showSMSList() throws Exception
	 {
		 String[] list=VoiceTranslate.getCallNames();		 
		 
		 // A null name list yields a null dialog, which callers skip.
		 if(list==null)
		 return null;
		 
		    return new AlertDialog.Builder(this)
		    .setIcon(R.drawable.smallicon)
		    .setTitle("SMS Contacts")
		    .setSingleChoiceItems(list, 0, new DialogInterface.OnClickListener() {

		        @Override
		        public void onClick(DialogInterface dialog, int which) 
		        {
		            // The chosen position in the shown names is used to index
		            // VoiceTranslate.callList.
		            Contact name=VoiceTranslate.callList.get(which);		            
		           
		            try 
		            {
		            	synchronized("activity")
						{
		            		sendSMSMessage(name.number,txtmessage.getText().toString());
		            	}
		            	
					}
		            catch(Exception e)
		            {
		            	e.printStackTrace();
		            	try
		            	{
		            		showDialogText("Error! Unable to send text message, please try again.");
		            	}
		            	catch(Exception e1)
		            	{
		            		e1.printStackTrace();
		            	}
		            }
		           
		           dialog.dismiss();
		        	} })		   
		       
		    .create();	
	 }

	 private Dialog showEmailList() throws Exception
	 {
		 String[] list=VoiceTranslate.getEmailList();		 		 
		 if(list==null)
		  return null;
		 
		    return new AlertDialog.Builder(this)
		    .setIcon(R.drawable.smallicon)
		    .setTitle("Email List")
		    .setSingleChoiceItems(list, 0, new DialogInterface.OnClickListener() {

		        @Override
		        public void onClick(DialogInterface dialog, int which) 
		        {
		            // The chosen position in the shown names is used to index
		            // VoiceTranslate.emailList.
		            Contact name=VoiceTranslate.emailList.get(which);		            
		           
		            try 
		            {		            	
		            	sendEmail(name.name, name.email, txtmessage.getText().toString());
					}
		            catch(Exception e)
		            {
		            	e.printStackTrace();
		            	try
		            	{
		            		showDialogText("Error! Unable to send email, please try again.");
		            	}
		            	catch(Exception e1)
		            	{
		            		e1.printStackTrace();
		            	}
		            }		           
		           
		           dialog.dismiss();
		        	} })		   
		       
		    .create();	
	 }
	
	 
	
	
	
	private void sendSMSMessage(String recipantnumber, String message) throws Exception
	{
		 if(message!=null)
			 message=message.substring(0, Math.min(140, message.length()));
		 
		 // With FLAG_NO_CREATE this is null unless a matching pending intent already exists; a
		 // null sent intent means no delivery callback.
		 PendingIntent pi=PendingIntent.getActivity(this, 0, getIntent(), PendingIntent.FLAG_NO_CREATE);
		 SmsManager sms=SmsManager.getDefault();
		 sms.sendTextMessage(recipantnumber, null, message, pi, null);
		 showDialogText("Sent Text message to phone number "+recipantnumber+".\n\nNot all carriers and phones support non-english sms messages." );
		
	}
	
	private void sendEmail(String recipentName, String recipentEmail, String message) throws Exception
	{
		// The user's stored phone number is passed both as sender and inside the subject line.
		DataService.sendGoogleAppEngineEmail(UserPref.phonenumber, recipentName, recipentEmail, message, "Message from "+UserPref.phonenumber);
		
		showDialogText("Email to "+recipentName+" ("+recipentEmail+") sent successfully.");
	}
	
	private void sendTwitterStatus(String message) throws Exception
	{
		// Uses stored Twitter credentials; any failure surfaces as an exception handled by the
		// menu case.
		Twitter tw=new Twitter(UserPref.twitteraccount, UserPref.twitterpassword);
		       
		       tw.setStatus(message);
				
				showDialogText("Updated Twitter status ("+UserPref.twitteraccount+").");
	}
	 
	
	 private Dialog showDialog(String msg) throws Exception
	 {
		    return new AlertDialog.Builder(this)
		    .setTitle("Info").setMessage(msg)
		    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int whichButton) { 
		        	dialog.dismiss();
		        	
		        	} })
		       
		       
		    .create();
	 }
	 
	 /**
	  * Builds the info dialog and shows it at once.
	  */
	 private void showDialogText(String msg) throws Exception
	 {
		 Dialog dlg=showDialog(msg);
  	     
		 if(dlg!=null)
       		  dlg.show();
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
    	boolean result=super.onCreateOptionsMenu(menu);    	
		// The order argument equals the id, so "Learn Languages" is listed last even though it is
		// added first.
		menu.add(0, 4, 4, "Learn Languages").setIcon(R.drawable.video);
    	menu.add(0, 1, 1, "Send SMS/Text").setIcon(R.drawable.sms);    	
    	menu.add(0, 2, 2, "Send Email").setIcon(R.drawable.email);
    	menu.add(0, 3, 3, "Update Twitter").setIcon(R.drawable.twitter);    
		return result;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	Dialog dlg=null;
        // Ids match those added in onCreateOptionsMenu; each case reports its own failure in a
        // dialog, except case 4, which only logs it.
        switch (item.getItemId()) 
        {
           
            case 1:    
            	try
            	{
            		dlg=showSMSList();
    	        	if(dlg!=null)
    	        	{
    	        		dlg.show();      	
    	        	}//end if
            	}//end try
            	catch(Exception e1)
            	{
            		try
            		{
            			dlg=showDialog("Error! Unable to send text message, please try again.");
            			if(dlg!=null)
            				dlg.show();
            		}
            		catch(Exception e2)
            		{
            			e2.printStackTrace();
            		}//end catch
            		e1.printStackTrace();
            	}//end catch1	
            	
            	break;
            case 2:
            	try
            	{
            		dlg=showEmailList();
            		if(dlg!=null)
            		{
            			dlg.show();      	
            		}//end if
            	}//end try
            	catch(Exception e1)
            	{
            		try
            		{
            			dlg=showDialog("Error! Unable to send email, please try again.");
            			if(dlg!=null)
            				dlg.show();
            		}
            		catch(Exception e2)
            		{
            			e2.printStackTrace();
            		}//end catch
            		e1.printStackTrace();
            	}//end catch1	
            	break;
            case 3:
            	try
            	{            		
            		sendTwitterStatus(txtmessage.getText().toString());
            	}//end try
            	catch(Exception e1)
            	{
            		try
            		{
            			dlg=showDialog("Error! Unable to update Twitter status. Please check your Twitter status. Go back to main screen and click on Menu to setup.");
            			if(dlg!=null)
            				dlg.show();
            		}
            		catch(Exception e2)
            		{
            			e2.printStackTrace();
            		}//end catch
            		e1.printStackTrace();
            	}//end catch1	
            	
            	break;
            case 4:
            	try
            	{
            		dlg=showTrainingLanguageList();
            		if(dlg!=null)
            		{
            			dlg.show();      	
            		}//end if
            	}//end try
            	catch(Exception e1)
            	{
            		e1.printStackTrace();
            	}//end catch1	            	
            	break;
        }     
        
       
    	
        // Every item, handled or not, also goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
	
	
}
