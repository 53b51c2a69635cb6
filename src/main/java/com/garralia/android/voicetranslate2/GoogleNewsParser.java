/*
 * Runs a web search for a subject as soon as it is constructed and keeps the results as News
 * items. The getters expose them as title and summary arrays or by index. getListing sends the
 * request through DataService.sendHTTPData, reads responseData.results from the JSON reply, and
 * strips HTML tags from each title, summary and content. Failures in fetching or parsing reach the
 * caller as exceptions from the constructor.
 */
package com.garralia.android.voicetranslate2;

import android.util.Log;

import com.garralia.android.utils.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleNewsParser { 
   
    String subject = null;
    ArrayList<News> news = new ArrayList<News>();
    String url1 = "http://ajax.googleapis.com/ajax/services/search/web?v=1.0&q=";
    
    /**
     * Trims the subject and fetches right away, so construction waits on the network.
     */
    public GoogleNewsParser(String _subject) throws Exception {
       subject = _subject.trim();
       getListing(subject);
    }
    
    public ArrayList getNewsListing() throws Exception {
       return news;
    }
    
    /**
     * Returns one title per result in list order, or an empty array when there were no results.
     */
    public String[] getNewsTitles() {
        String[] data = null;
        if (news!=null) {
            data = new String[news.size()];
            for (int i=0;i<data.length;i++) {
               News n = news.get(i);
               data[i] = n.title;
            }
        }  
        return data;
    }
    
    public String[] getNewsSummary() {
        String[] data = null;
        if (news!=null) {
            data = new String[news.size()];
            for (int i=0;i<data.length;i++) {
               News n = news.get(i);
               data[i] = n.summary;
            }
        }
        return data;
    }
    
    public String getNewsURL(int index) {
        String url = null;
        // An index past the last result yields null.
        if ((news!=null) && (index<=(news.size()-1))) {
           News n = news.get(index);
           url = n.url;
        }
        return url;
    }
    
    public String getNewsTitle(int index) {
        String title = null;
        if ((news!=null) && (index<=(news.size()-1))) {
           News n = news.get(index);
           title = n.title;
        }
        return title;
    }
    
    @SuppressWarnings("unchecked")
	private ArrayList getListing(String subject) throws Exception {
       // Replaces the list on each call, so results do not pile up across calls.
       news = new ArrayList<News>();
       String url = url1+URLEncoder.encode(subject,"UTF-8");
       Log.d("yt","news url is "+url);
       String data = DataService.sendHTTPData(url);
       JSONObject obj = new JSONObject(data);
       JSONObject results = obj.getJSONObject("responseData");
       
       JSONArray jnews = results.getJSONArray("results");
       int len = jnews.length();
       for (int ii=0;ii<len;ii++) {
	       JSONObject newsObject = jnews.getJSONObject(ii);
	       String newsurl = newsObject.getString("url");
	       String website = newsObject.getString("visibleUrl");
	       String title  = newsObject.getString("title");
	       // Summary and content are both read from the result's "content" field, so both hold the
	       // same stripped text.
	       String summary = newsObject.getString("content");
	       String content = newsObject.getString("content");
	       News n = new News();
	       n.content = StringUtils.stripHTMLTags(content);
	       n.summary = StringUtils.stripHTMLTags(summary);
	       n.title = StringUtils.stripHTMLTags(title);
	       n.url = newsurl;
	       n.website = website;
	       news.add(n);
       }
       
       return news;
    }
}
