/*
 * Shows a horizontal gallery of video thumbnails taken from the shared YouTubeParser.tubes list.
 * onCreate shows a progress dialog and starts a worker thread running run(). That thread picks up
 * the list in init(), then messages the main-thread handler, which dismisses the dialog and makes
 * the gallery redraw. Selecting a slot fills the title and description views, and a long press
 * opens VideoPlayer with that video's title and URL. The worker thread keeps its own looper
 * running until onDestroy quits it.
 */
package com.garralia.android.voicetranslate2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.android.utils.AlarmUtils;
import com.garralia.android.utils.GraphicUtils;

import java.util.ArrayList;

public class VideoSelectionConsole extends Activity implements Runnable
{
	/**
	 * Replaced in init() by the shared YouTubeParser.tubes list object; the gallery adapter and
	 * both listeners index into it by gallery position.
	 */
	ArrayList<YouTube> tubes=new ArrayList<YouTube>();
	TextView title=null;
	TextView description=null;
	/**
	 * Each screen's own progress dialog, which its handler dismisses.
	 */
	ProgressDialog dialog=null;
	/**
	 * The worker thread's looper, quit when the screen is destroyed.
	 */
	volatile Looper looper=null;
	  /**
	   * Created while the activity is constructed on the main thread, so it is bound to the main
	   * looper and may touch views; the message's contents are ignored.
	   */
	  private Handler handler = new Handler() {
		  		  		  
	            @Override
	            public void handleMessage(android.os.Message msg) { 
	          		dialog.dismiss();
	          		// tubes is set now, so the gallery shows it
	          		((BaseAdapter)((Gallery)findViewById(R.id.gallery)).getAdapter()).notifyDataSetChanged();
	          }
	        };
	        
	        @Override
	        public void onCreate(Bundle savedInstanceState) {
	            super.onCreate(savedInstanceState);
	            setContentView(R.layout.videoselection);
	            setTitle("Video Selection");
	            Gallery g = (Gallery) findViewById(R.id.gallery);	    	    
	    	    // The adapter reports 40 slots whatever the number of videos, so listeners must
	    	    // bound-check positions against tubes.
	    	    g.setAdapter(new ImageAdapter(this));
	    	    
	    	    title=(TextView)findViewById(R.id.title);
	    	    description=(TextView)findViewById(R.id.description);
			    try
			    {
			    	dialog = new ProgressDialog(this);
				    dialog.setTitle("Please Wait");
			        dialog.setMessage("Searching for videos");
			        dialog.setIndeterminate(true);
			        dialog.setCancelable(true);
			        dialog.show();
					
					// The new thread runs this activity's run(), which loads the list off the main
					// thread while the dialog is shown.
					Thread thread = new Thread(this);
					thread.start();
			    }
			    catch(Exception e)
			    {
			    	e.printStackTrace();
			    }
	    	    
	    	    g.setLongClickable(true);
	    	    g.setHorizontalFadingEdgeEnabled(true);
	    	    g.setSpacing(10);
	    	    g.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
	    	    {
					@Override
					public boolean onItemLongClick(AdapterView parent, View v,
							int position, long id) {
						// the gallery shows more slots than there are videos
						if(tubes==null||position>=tubes.size())
							return false;
						// Gallery position maps one-to-one onto the tubes index, e.g. slot 2 plays
						// tubes.get(2).
						YouTube c=tubes.get(position);
						
						Intent infoIntent = new Intent(VideoSelectionConsole.this, VideoPlayer.class);					
						infoIntent.putExtra("txt", c.title);					 
						infoIntent.putExtra("url", c.URL);					 
				        startActivity(infoIntent);
						return true;
					}});
	    	    
	    	    
	    	    g.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
	    	    {
					@Override
					public void onItemSelected(AdapterView parent, View v,
							int position, long id) {
						
						// Slots past the end of the list are selectable but have no video, so the
						// text views keep their last values.
						if(tubes!=null&&position<tubes.size())
						{
							YouTube c=tubes.get(position);
							updateTubeData(c);
						}
						
					}

					@Override
					public void onNothingSelected(AdapterView arg0) {
						// With nothing selected, the first video's details are shown if there is
						// one.
						if(tubes!=null&&tubes.size()>0)
						{
							YouTube c=tubes.get(0);
							updateTubeData(c);
						}
						
					}});
	    	    
	    	    try {
	    	    	
	    	    	  // This is the private overload taking a message and returning an unshown
	    	    	  // Dialog, not Activity.showDialog(int).
	    	    	  Dialog dlg=showDialog("Move photos with fingers to scroll and press on photo for 3 seconds to play.");
					   if(dlg!=null)
					     dlg.show();
					}  catch (Exception e) {
						e.printStackTrace();
				    }
	        }
	        
	        @Override
	        public void onStart()
	        {
	        	super.onStart();
	        	
	        }
	        
	        @Override
	        public void onDestroy()
	        {
	        	super.onDestroy();
	        	// looper is null if the worker has not reached Looper.prepare yet; volatile makes
	        	// the worker's write visible here.
	        	if(looper!=null)
	        		looper.quit();
	        }
	        
	       private void updateTubeData(YouTube tube)
	       {
	    	   title.setText(tube.title);
	    	   description.setText(tube.desc);	    	  
	       }
	        
	    	@Override
	    	public void run() {
				try {	

					// Looper.loop() below does not return until this looper is quit in onDestroy, so
					// the thread stays alive after init, for the toast that init may show.
					Looper.prepare();
					// Saved so onDestroy on the main thread can end this thread's Looper.loop().
					looper=Looper.myLooper();
				
					// Runs before the message is sent, so tubes is already set when the handler
					// refreshes the gallery.
					init();  
					// Make a new Message for this Handler
					android.os.Message msg = new android.os.Message();
					// Create a small data container for this message
					Bundle b=new Bundle();
					// Fill the data container
					b.putString("str", "done"); 
					// Stick the data container in the message
					msg.setData(b); 
					// Send the Message to the Handler via the queue
					handler.sendMessage(msg); 
					
					Looper.loop();
				} catch (Exception e) {
					Log.e(toString(), "Error in init " + e.getMessage()); 
				} 
			}
	    	
	    	private void init() throws Exception
		    {
	    		 
	    		try
	    		{
	    			// Shares the list object held by YouTubeParser.tubes; an empty or null list
	    			// ends the screen.
	    			tubes=YouTubeParser.tubes;
	    			if(tubes==null||tubes.size()<1)
	    			{
	    				// After the alert and finish(), run() still sends the done message, so the
	    				// handler still dismisses the dialog.
	    				AlarmUtils.showAlertMessage(this.getApplication(), "No searchable video, please try again later.");
	    				finish();
	    			}
	    		}
	    		catch(Exception e)
	    		{
	    			Log.d(toString(), "Error while retrieving video "+e.getMessage());
	    		}
		    }
	    	
	    	
	    	private Dialog showDialog(String msg) throws Exception
	   	 	{
	   		    return new AlertDialog.Builder(this)
	   		    .setTitle("Hints").setMessage(msg)
	   		    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	   		        @Override
	   		        public void onClick(DialogInterface dialog, int whichButton) { 
	   		        	} })		   		       
	   		       
	   		    .create();
	   	 }
	        
	        @Override
	        public boolean onCreateOptionsMenu(Menu menu)
	        {
	        	boolean result=super.onCreateOptionsMenu(menu);
				return result;
	        }
	        
	        @Override
	        public boolean onOptionsItemSelected(MenuItem item)
	        {
	        	return super.onOptionsItemSelected(item);
	        }
	               
	    public class ImageAdapter extends BaseAdapter {
	        private Context mContext;

	        public ImageAdapter(Context c) {
	            mContext = c;
	        }

	        @Override
	        public int getCount() {	        	
	            // Fixed slot count; getView is asked for all 40 positions regardless of
	            // tubes.size().
	            return 40;
	        }

	        @Override
	        public Object getItem(int position) {
	            return position;
	        }

	        @Override
	        public long getItemId(int position) {
	            return position;
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            // A new ImageView is built on every call; convertView is not reused.
	            ImageView i = new ImageView(mContext);

				 Bitmap bm=null;
					try
					{
						if(tubes!=null&&tubes.size()>0)
						{
							YouTube c=tubes.get(position);
							// Crops the fetched thumbnail to a 120x90 region from its top-left
							// corner.
							bm=Bitmap.createBitmap(GraphicUtils.getBitmap(c.thumbnail), 0,0, 120,90);
							
						}//end if
						// bm stays null when there are no videos, giving an empty slot.
						i.setImageBitmap(bm);
		                i.setScaleType(ImageView.ScaleType.FIT_XY);
					}//end try
					catch(Exception e)
					{
						Log.d(toString(), "Error trying to view video image "+e.getMessage());
						
					}//end catch
				
				return i;
		      
	        }

	        public float getAlpha(boolean focused, int offset) {
	          // Fades by 0.2 per step from the centre: offset 0 gives 1.0, offset 2 gives 0.6,
	          // offset 5 or more is clamped to 0.
	          return Math.max(0, 1.0f - 0.2f * Math.abs(offset));
	        }

	        public float getScale(boolean focused, int offset) {
	          // Same curve as getAlpha, e.g. offset -3 gives 0.4.
	          return Math.max(0, 1.0f - 0.2f * Math.abs(offset));
	        }

	        
	    }


}
