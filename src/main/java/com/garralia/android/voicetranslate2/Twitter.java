/*
 * Posts one status update per call as a form-encoded POST with a Basic authorization header built
 * from the stored name and password. The response code then picks which TwitterException is
 * thrown; only a 200 returns normally.
 */
package com.garralia.android.voicetranslate2;

import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts status updates for one account to Twitter's status-update API, with basic
 * authentication. The constructor makes no call; each refused update throws a TwitterException.
 */
public class Twitter {
	/**
	 * Every update goes to this one fixed endpoint; setStatus sends the text as the form field
	 * "status".
	 */
	static final String STATUS_URL = "http://twitter.com/statuses/update.xml";

	String name = null;
	String password = null;

	public Twitter(String name, String password) {
		this.name = name;
		this.password = password;
	}

	/**
	 * Any status other than 200 throws. For example, 201 passes none of the specific checks and
	 * reaches the generic TwitterException, while 503 reaches E50X. An IOException from the
	 * connection is wrapped in a TwitterException.
	 */
	public void setStatus(String status) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(STATUS_URL).openConnection();
			con.setRequestMethod("POST");
			// getOutputStream needs doOutput set to true first; without it the request body cannot
			// be written.
			con.setDoOutput(true);
			// NO_WRAP keeps the encoded "name:password" on one line; the default flags add line
			// breaks that would split the header value.
			String login = Base64.encodeToString((name + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP);
			con.setRequestProperty("Authorization", "Basic " + login);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(("status=" + URLEncoder.encode(status, "UTF-8")).getBytes("UTF-8"));
			out.close();
			// getResponseCode sends the request, so it must come after the body is written and the
			// stream closed. The code and message are read before disconnect releases the
			// connection.
			int code = con.getResponseCode();
			String msg = code + " " + con.getResponseMessage();
			con.disconnect();
			// The specific codes are checked before the catch-all non-200 test, so each one gets
			// its own exception type; 420 and 429 both count as rate limiting.
			if (code == 403) throw new TwitterException.E403(msg);
			if (code == 404) throw new TwitterException.E404(msg);
			if (code == 420 || code == 429) throw new TwitterException.RateLimit(msg);
			if (code >= 500) throw new TwitterException.E50X(msg);
			if (code != 200) throw new TwitterException(msg);
		} catch (IOException e) {
			throw new TwitterException(e);
		}
	}
}
