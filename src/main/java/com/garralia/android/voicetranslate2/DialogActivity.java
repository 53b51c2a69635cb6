/*
 * Shows a dialog-style screen whose title and body text come from the launching intent's "title"
 * and "text" extras. The platform alert icon sits in the title bar's left slot. The left-icon
 * feature is requested before the layout is set, and the icon drawable is applied afterwards.
 */
package com.garralia.android.voicetranslate2;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class DialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		super.requestWindowFeature(Window.FEATURE_LEFT_ICON); //it must be before setContentView
		// Render Layout
		super.setContentView(R.layout.dialogtext);			
		//Get the title from the caller
		String title = super.getIntent().getStringExtra("title");
		super.setTitle(title);
		String txt = super.getIntent().getStringExtra("text");
		TextView textview = (TextView)findViewById(R.id.text);
		textview.setText(txt);
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_dialog_alert);
	}
}
