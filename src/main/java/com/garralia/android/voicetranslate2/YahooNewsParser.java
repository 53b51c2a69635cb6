/*
 * Runs a news search for a subject as soon as it is constructed, parses the JSON reply into News
 * objects, and exposes them as a list or as parallel arrays. The constructor trims the subject and
 * calls getListing, which fetches the reply through DataService.sendHTTPData and replaces the news
 * list; the getters only read that list. Any network or JSON error propagates out of the
 * constructor, so no instance exists without a parsed result.
 */
package com.garralia.android.voicetranslate2;

import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class YahooNewsParser {
	String subject = null;
	ArrayList<News> news = new ArrayList<News>();

	String url1 = "http://search.yahooapis.com/NewsSearchService/V1/newsSearch?appid=YOUR_YAHOO_APP_ID&results=20&language=en&output=json&type=all&query=";

	public YahooNewsParser(String _subject) throws Exception {
		subject = _subject.trim();
		getListing(subject);

	}
	
	public ArrayList getNewsListing() throws Exception {
		return news;
	}
	
	/**
	 * Returns the titles in list order, so index i here matches index i in getNewsSummary,
	 * getNewsSources and getNewsURL.
	 */
	public String[] getNewsTitles() {
		String[] data=null;
		if (news!=null) {
		data = new String[news.size()];
		for (int i = 0; i < data.length; i++) {
			News n= news.get(i);
			data[i] = n.title;
		}
	}
		return data;
	}

	
	public String[] getNewsSummary() {
		String[] data=null;
		if (news!=null) {
		data = new String[news.size()];
		for (int i = 0; i < data.length; i++) {
			News n= news.get(i);
			data[i] = n.summary;
		}
	}
		return data;
	}

	public String[] getNewsSources() {
		String[] data=null;
		if (news!=null) {
		data = new String[news.size()];
		for (int i = 0; i < data.length; i++) {
			News n= news.get(i);
			data[i] = n.newssource;
		}
	}
		return data;
	}

	public String getNewsURL(int index) {
		String url = null;
		if (news!=null) {
			// Indexes past the end return null; a negative index is not caught here and makes
			// news.get throw IndexOutOfBoundsException.
			if (index>news.size() -1) {
				return url ;
			}
			else {
				News n= news.get(index);
				url = n.url;
			}
			
	}
		return url;
	}
	
	public String getNewsTitle(int index) {
		String title = null;
		if (news!=null) {
			if (index>news.size() -1) {
				return title ;
			}
			else {
				News n= news.get(index);
				title = n.title;
			}
			
	}
		return title;
	}

	
	private ArrayList getListing(String subject) throws Exception {
		news = new ArrayList();
		// URLEncoder turns a subject such as "world cup" into "world+cup" before it is appended as
		// the query.
		String url = url1 + URLEncoder.encode(subject, "UTF-8");

		Log.d("yahoo news parser", "news url is " + url);
		String data = DataService.sendHTTPData(url);

		Log.d("yt", "data is " + data);
		JSONObject obj = new JSONObject(data);
		// getJSONObject and getJSONArray throw JSONException when ResultSet or Result is absent,
		// which aborts the whole listing.
		JSONObject results = obj.getJSONObject("ResultSet");
		Log.d("results", "objnames is " + results);

		{
			JSONArray jnews = results.getJSONArray("Result");
			int len = jnews.length();
			Log.d("results", "jnews length is " + len + ", jnews is " + jnews);
			for (int i = 0; i < len; i++) {
				JSONObject newsObject = jnews.getJSONObject(i);
				Log.d("results", "newsObject is " + newsObject);
				String newsurl = "";
				String website = "";
				String title = "";
				String summary = "";
				String newssource = "";
				String thumbnail="";

				// isNull is true both for absent keys and for JSON nulls, so any missing field is
				// stored as an empty string rather than null.
				if (!newsObject.isNull("ClickUrl")) {
					newsurl = newsObject.getString("ClickUrl");
				}

				if (!newsObject.isNull("NewsSourceUrl")) {
					website = newsObject.getString("NewsSourceUrl");
				}

				if (!newsObject.isNull("Title")) {
					title = newsObject.getString("Title");
				}

				if (!newsObject.isNull("Summary")) {
					summary = newsObject.getString("Summary");
				}

				if (!newsObject.isNull("NewsSource")) {
					newssource = newsObject.getString("NewsSource");
				}

				if (!newsObject.isNull("Thumbnail")) {
					thumbnail = newsObject.getString("Thumbnail");
				}

				News n = new News();
				n.newssource = newssource;
				n.summary = summary;
				n.title = title;
				n.url = newsurl;
				n.website = website;
				n.thumbnail = thumbnail;
				news.add(n);
			}
		}
		return news;
	}
}
