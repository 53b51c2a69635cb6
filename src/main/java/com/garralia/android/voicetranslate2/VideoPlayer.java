/*
 * Plays a video whose address arrives as the "url" string extra of the launching intent. onCreate
 * attaches a MediaController, starts playback and shows the controller at once. onStop pauses the
 * view. The intent must carry extras with "url", or onCreate fails before anything plays.
 */
package com.garralia.android.voicetranslate2;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

public class VideoPlayer extends Activity {
	
	TextView infotext=null;
	boolean playFg =true;
	 String videoURL = null;

	ImageView button = null;
 
	 VideoView video=null;
	 MediaController mc = null;
	 static MediaPlayer mp;
	 
	private View.OnClickListener audioListener = new View.OnClickListener(){
		public void onClick(View v) {
		}
	};
	 
	 /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplayer);
        
        
        setTitle("Video Player");
    	 video = (VideoView)findViewById(R.id.videoplayer); 
    	 Bundle extras = getIntent().getExtras();
    	 
    	 videoURL =extras.getString("url");
    	 
    	 video.setVideoURI(Uri.parse(videoURL));
         mc = new MediaController(this);
         video.setMediaController(mc);
         video.requestFocus();
         // VideoView holds the start request until the media is prepared, so calling start
         // straight after setting the URI is allowed.
         video.start(); 
    	 
         
         video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        	    
             public void onPrepared(MediaPlayer mp) {
             }
         });
         
         
         mc.show(); 
        
	}
         
    private void adjustHVGAPortrait() throws Exception
    {

    	
    }
    
    private void adjustHVGALandscape() throws Exception
    {
    	
    }   
    
    
	@Override
	 public void onStop()
	 {
	    super.onStop();
	    // The check covers a stop that comes before onCreate assigned the view.
	    if (video !=null)
	    {
	    	video.pause();
	    }

	 }

   
     @Override
     public void onStart()
     {
           super.onStart();
    
     }


  
  


}
