/*
 * Queries the YouTube video feed for a subject when constructed and turns each JSON feed entry
 * into a YouTube object. The constructor trims the subject, resets the static tubes list and calls
 * getListing, which builds the request URL, fetches it with DataService.sendHTTPData and appends
 * one object per entry to that list. Because tubes is static, every instance shares it, and each
 * new parser replaces the list seen by earlier ones. Required JSON keys throw JSONException, which
 * propagates out of the constructor; optional ones are checked or caught.
 */
package com.garralia.android.voicetranslate2;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class YouTubeParser {
	String subject = null;
	static public ArrayList<YouTube> tubes = new ArrayList();

	// location filter is only added to the query when latitude is non-zero
	double latitude = 0;
	double longitude = 0;
	
	String url1 = "http://gdata.youtube.com/feeds/api/videos?q=";
	String url2 = "&alt=json&format=1,6";

	public YouTubeParser(String _subject) throws Exception {
		subject = _subject.trim();
		tubes = new ArrayList();
		getListing(subject);

	}

	public ArrayList getVideoListing() throws Exception {
		return tubes;
	}

	private ArrayList getListing(String subject) throws Exception {

		// The request is url1 plus the subject, then the optional location pair, then url2; for
		// subject "cats" with latitude 0 it ends in ?q=cats&alt=json&format=1,6.
		String url = url1 + subject;
		if (latitude!=0) {
			url += "&latitude=" + latitude;
			url += "&longitude=" + longitude;
		}
		
		url+=url2;
		Log.d("yt", "youtube url is " + url);
		String data = DataService.sendHTTPData(url);

		Log.d("yt", "data is " + data);
		JSONObject obj = new JSONObject(data);
		JSONObject feed = obj.getJSONObject("feed");
        JSONObject searchtitle = feed.getJSONObject("title");
        // The feed's own title text is copied into every entry's searchwords field.
        String searchtitlestr = searchtitle.getString("$t");

		// With no entries the method returns a fresh empty list, leaving tubes as the empty list
		// the constructor set.
		if (feed.isNull("entry")) {
			return new ArrayList();
		}
		JSONArray entries = feed.getJSONArray("entry");
		int len = entries.length();
        for (int i=0; i<len; i++) {
        	JSONObject tubeObject = entries.getJSONObject(i);
        	JSONObject jpublished = tubeObject.getJSONObject("published");
        	String published = jpublished.getString("$t");
        	
        	JSONObject jupdated = tubeObject.getJSONObject("updated");
          	String updated = jupdated.getString("$t");
        	
          	JSONObject jtitle = tubeObject.getJSONObject("title");
        	String title = jtitle.getString("$t");

          	JSONObject jcontent = tubeObject.getJSONObject("content");
        	String content = jcontent.getString("$t");
        	
        	JSONArray jaauthor = tubeObject.getJSONArray("author");
        	String authorname=null;
        	// When a video has several authors, the name from the last one is kept.
        	for (int j=0; j<jaauthor.length(); j++) {
        		JSONObject authorObject = jaauthor.getJSONObject(j);
        		JSONObject jauthorname = authorObject.getJSONObject("name");
        		authorname = jauthorname.getString("$t");
        	}
        	
        	String category=null;
        	String type=null;
        	String format=null;
        	String duration=null;
        	
        	String location=null;
        	
        	// Location is optional; a missing or unreadable yt$location leaves it null instead of
        	// aborting the entry.
        	try {
        	if (tubeObject.isNull("yt$location")==false) {
        		JSONObject jlocation = tubeObject.getJSONObject("yt$location");
        		location = jlocation.getString("$t");
        	}
        	}
        	catch (Exception e1) {
        		e1.printStackTrace();
        	}

        	JSONObject jmediagroup = tubeObject.getJSONObject("media$group");
        	JSONArray jamediacategory = jmediagroup.getJSONArray("media$category");

        	for (int j=0; j<jamediacategory.length(); j++) {
        		JSONObject categoryObject = jamediacategory.getJSONObject(j);
        		category = categoryObject.getString("label");
        	}
        	
        	JSONArray jmediacontent = jmediagroup.getJSONArray("media$content");
        	// Only media entries whose yt$format is "6" set type, url and duration, and the last
        	// such entry wins; if none matches, all three stay null.
        	for (int j=0; j<jmediacontent.length(); j++) {
        		JSONObject contentObject = jmediacontent.getJSONObject(j);
        		String formatstr = contentObject.getString("yt$format");
        		if (formatstr!=null && formatstr.equalsIgnoreCase("6")) {
            		type = contentObject.getString("type");
            		format = contentObject.getString("url");
            		duration = contentObject.getString("duration");
        		}
        	}
        	
        	
        	JSONObject mediaDesc = jmediagroup.getJSONObject("media$description");
        	String description = mediaDesc.getString("$t");
        	
        	
        	JSONArray jmediathumbnail = jmediagroup.getJSONArray("media$thumbnail");
        	String thumbnail = null;
        	// getString throws rather than returning null, so the loop takes the first thumbnail's
        	// url.
        	for (int j=0; j<jmediathumbnail.length(); j++) {
        		JSONObject thumbnailObject = jmediathumbnail.getJSONObject(j);
        		thumbnail = thumbnailObject.getString("url");
        		if (thumbnail!=null) break;
        	}
        	
        	JSONObject jrating = null;
        	// Rating is optional; without gd$rating both strings stay null, and the parses below
        	// fall back to their defaults.
        	if (tubeObject.isNull("gd$rating")==false ) {
        		jrating = tubeObject.getJSONObject("gd$rating");
        	}
        	String ratingAverage = null;
        	if (jrating != null) {
        		ratingAverage = jrating.getString("average");
        	}
        	String ratingNumber = null;
        	if (jrating!=null) {
        		ratingNumber = jrating.getString("numRaters");
        	}
        	
        	JSONObject jstats = tubeObject.getJSONObject("yt$statistics");
        	String viewCount = jstats.getString("viewCount");
        	
        	
        	
        	YouTube tube = new YouTube();
			      	
        	tube.searchwords = searchtitlestr;
        	tube.author = authorname;
        	tube.category = category;
        	tube.desc = description;
        	tube.duration = duration;
        	tube.format = type;
        	tube.location = location;


			// Integer.parseInt(null) throws NumberFormatException, which is caught, so an unrated
			// video gets numRaters 0.
			int numRaters = 0;

			try {
				numRaters = Integer.parseInt(ratingNumber);
				}
			catch (Exception e) {
        		e.printStackTrace();
        	}
			tube.numRaters = numRaters;
			
			// Stays -1 when the average is missing or unparsable, unlike a parsed "0.0"; an
			// average of "4.5" becomes 4.5.
			double rating = -1;

			try {
				rating = Double.parseDouble(ratingAverage);
				}
			catch (Exception e) {
        		e.printStackTrace();
        	}
			
			tube.rating = rating;
			
			tube.published = published;
			tube.thumbnail = thumbnail;
			tube.title = title;
			tube.type = content;
			tube.updated = updated;
			tube.URL = format;
			// A view count that cannot be parsed as an int, including one above Integer.MAX_VALUE,
			// leaves vcount at 0.
			int vcount = 0;
			try {
				vcount = Integer.parseInt(viewCount);
				}
			catch (Exception e) {
        		e.printStackTrace();
        	}
			tube.numRaters = numRaters;
			tube.viewCount = vcount;
  	
			tubes.add(tube);
        }
	return tubes;
	}
}
