/*
 * Holds one video result as public fields that YouTubeParser fills in, with getString producing a
 * multi-line label and value dump for logging or display.
 */
package com.garralia.android.voicetranslate2;

public class YouTube {
	public String searchwords = null;
	public String title = null;
	public String author = null;
	public String type = null;
	public String duration = null;
	public String format = null;
	public String desc = null;
	public String thumbnail = null;
	public String URL = null;
	public String published = null;
	public String category = null;
	public String updated = null;
	/**
	 * Stays 0 until set; YouTubeParser stores -1 here when no average rating could be parsed.
	 */
	public double rating = 0;
	public int numRaters = 0;
	public int viewCount = 0;
	public String location = null;
	/**
	 * Fields print in a fixed order, with null ones shown as "null"; author and desc are not
	 * included.
	 */
	public String getString() {
		String x= "";
		
		x = x + "searcy key word " + searchwords + "\n";
		x = x + "title " + title + "\n";
		x = x + "type " + type + "\n";
		x = x + "duration " + duration + "\n";
		x = x + "format " + format + "\n";
		x = x + "thumbnail  " + thumbnail + "\n";
		x = x + "URL " + URL + "\n";
		x = x + "published " + published + "\n";
		x = x + "category " + category + "\n";
		x = x + "updated " + updated + "\n";
		x = x + "rating " + rating + "\n";
		x = x + "numRaters " + numRaters + "\n";
		x = x + "viewCount " + viewCount + "\n";
		x = x + "location " + location + "\n";

		return x;
	}
}
