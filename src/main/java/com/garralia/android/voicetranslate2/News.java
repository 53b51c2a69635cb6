/*
 * Plain holder for one search result's fields, filled in by GoogleNewsParser.
 */
package com.garralia.android.voicetranslate2;

public class News {
    String url = null;
    String website = null;
    String title = null;
    String summary = null;
    String content = null;
    String newssource = null;
    String thumbnail = null;
    
    /**
     * Builds a multi-line debug dump with one labelled field per line; unset fields print as
     * "null".
     */
    public String getString() {
        String str = "";
        str = str+"title "+title+"\n";
        str = str+"summary "+summary+"\n";
        str = str+"website "+website+"\n";
        str = str+"url "+url+"\n";
        str = str+"content "+content+"\n";
        str = str+"news source "+newssource+"\n";
        str = str+"thumbnail "+thumbnail+"\n";
        return str;
    }
}
