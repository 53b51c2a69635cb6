/*
 * A text view that blinks itself while its run method loops: it hides for half a second, shows for
 * eight seconds, and after the fifth blink pauses for twenty more seconds before counting again.
 * Each visibility change is posted to the UI thread, while the sleeps block whatever thread calls
 * run. So run must be started on its own thread and never on the UI thread.
 */
package com.garralia.android.voicetranslate2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

public class StatusView extends TextView implements Runnable{

	boolean isAlive = false;
	
	public StatusView(Context context, AttributeSet attr, Map inflateParams) {
        super(context, attr);
        Log.d("statusview", "starting status view2");
    }
	public StatusView(Context context) {
        super(context);
        Log.d("statusview", "starting status view");
    }
	public void blink() throws Exception{

	}
	
	/**
	 * Any exception, including an interrupt during a sleep, ends the loop and is only logged.
	 */
	public final void run() {
		
		try
		{
			isAlive = true;
			int count = 0;
	
			// Views may be changed only on the UI thread, so each change is posted there.
			post(new Runnable() { public void run() { setText("testing"); } });
			Log.d(this.toString(),"Banner thread is running")	;
			while (isAlive == true)
			{
				count ++;
				post(new Runnable() { public void run() { setVisibility(View.INVISIBLE); } });
				Log.d(this.toString(),"text is not visible " + count)	;
				Thread.sleep(500);
				post(new Runnable() { public void run() { setVisibility(View.VISIBLE); } });
				Log.d(this.toString(),"text is visible " + count)	;
				Thread.sleep(8000);
				// With count reset to 0 here, the long pause comes after blinks 5, 10 and so on,
				// every fifth cycle.
				if (count % 5 == 0)
				{
					Log.d(this.toString(),"long sleep " + count)	;
					Thread.sleep(20000);	
					count = 0;
				}
			}

			
		}
		catch (Exception ex)
		{
			Log.d(this.toString(),"Error: unable to run banner text" + ex.getMessage());
		}

	}
	
	
}
