/*
 * Shows an information screen whose text comes from the launching intent's "txt" extra. It has
 * three buttons: back closes the screen, tutorial opens TutorialConsole, and help opens WebBrowser
 * on the page held in url with the title "Help Info". The listeners are fields that onCreate wires
 * to the buttons.
 */
package com.garralia.android.voicetranslate2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class InfoConsole extends Activity {
    
    TextView infotext = null;
    
    /**
     * Passed as the "url" extra by helpListener.
     */
    String url = "http://www.help-pages.example/tutorial2/tutorial01.html"; 
    
    private OnClickListener backListener = new OnClickListener() {
        public void onClick(View v) { 
            finish();
        } 
    };
    
    private OnClickListener tutorialListener = new OnClickListener() {
        public void onClick(View v) { 
            Intent intent = new Intent(InfoConsole.this, TutorialConsole.class);
            InfoConsole.this.startActivity(intent);
        } 
    };
    
    private OnClickListener helpListener = new OnClickListener() {
        public void onClick(View v) { 
            Intent intent = new Intent(InfoConsole.this, WebBrowser.class);
            intent.putExtra("title", "Help Info");
            intent.putExtra("url",url);
            InfoConsole.this.startActivity(intent);
        } 
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infoui);
        setTitle("Important Information");
        
        Button buttonBack = (Button) findViewById(R.id.butBack);
        buttonBack.setOnClickListener(backListener);
        
        Button buttonHelp = (Button) findViewById(R.id.butHelp);
        buttonHelp.setOnClickListener(helpListener);
        
        Button buttonTutorial = (Button) findViewById(R.id.butTutorial);
        buttonTutorial.setOnClickListener(tutorialListener);
        
        infotext = (TextView)InfoConsole.this.findViewById(R.id.infotext);
        // getExtras() returns null when the intent carries no extras, so the caller must supply
        // "txt".
        String str = getIntent().getExtras().getString("txt");
        infotext.setText(str);
    }
    
    @Override
    public void onStop() {
        super.onStop();
       
    }
    
    @Override
    public void onStart() {
        super.onStart();
       
    }

}
