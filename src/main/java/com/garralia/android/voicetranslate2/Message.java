/*
 * Holds one key/text pair parsed from a raw "key|text" string, as produced for each piece in
 * DataService.processSymptoms.
 */
package com.garralia.android.voicetranslate2;

import com.garralia.android.utils.StringUtils;

import java.util.StringTokenizer;

public class Message {
	String key;
	String data;
   
	
	public Message(String _rawdata) throws Exception {
		processData(_rawdata);
	}
	
	// raw data is key|text
	private void processData(String _data) throws Exception {
		// Without a '|', both fields stay null. StringTokenizer skips empty fields and tokens
		// after the second are ignored, so "fever|Stay home|x" gives key fever and data "Stay
		// home" after StringUtils.trimTextString.
		if ((_data==null) || (_data.indexOf("|")<0)) return;
		
        String str = _data;
        if (str!=null) {
           
            StringTokenizer st = new StringTokenizer(str,"|");
            int count = 1;
            while (st.hasMoreElements()) {
                
                String d = (String)st.nextElement();
                if (count==1) {
                    key = d;
                } else if (count==2) {
                    data = StringUtils.trimTextString(d);
                }
                count++;
            }
        }
	}
}
