/*
 * Opens a WebView that loads the URL passed in the "url" extra, with the "title" extra as the
 * screen title.
 */
package com.garralia.android.voicetranslate2;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class WebBrowser extends Activity	
{	
	public static String url ="http://www.google.com";
	public static String url2 ="";
	public static String title="Web View";
	
	 @Override
     public void onCreate(Bundle icicle)
	 {
		 		 
		 super.onCreate(icicle);
		 setContentView(R.layout.webui);
		 
		 // The static defaults are overwritten on each launch; a missing extra makes the field
		 // null.
		 title=super.getIntent().getStringExtra("title");
		 
		 url=super.getIntent().getStringExtra("url");
		 
		setTitle(title);
		
		
		WebView wv = (WebView) findViewById(R.id.wv1);
		
        wv.loadUrl(url);	
		
	 }
}
