/*
 * Opens a web view whose page and title come from static fields that callers set before launching
 * it. url2 is loaded when it is longer than two characters, otherwise url; a null or empty title
 * falls back to "Web View".
 */
package com.garralia.android.voicetranslate2;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class TutorialWebView extends Activity
{
	
	public static String url="http://www.appsite.example/isafe/tutorial/tutorial100.html";
	public static String url2="";
	public static String title="";

	@Override
	public void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		
		setContentView(R.layout.webui);
		
		if (title!=null && !title.equals(""))
			setTitle(title);
		else
			setTitle("Web View");
		
		WebView wv = (WebView)findViewById(R.id.wv1);
		if (url2!=null && url2.length()>2)
			wv.loadUrl(url2);
		else
			wv.loadUrl(url);
		
	}
	
}
