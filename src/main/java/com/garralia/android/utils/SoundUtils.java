/*
 * Plays sounds through MediaPlayer, but only while UserPref.sound is set. A raw resource can be
 * played once, at a raised volume, or as a voice clip whose end notifies an IVoice. A three-clip
 * series is chained through static state that one completion listener advances. URL playback
 * copies a network resource to a temp file before playing it: playSound2 does this on the calling
 * thread, and playSound(String) does it on a new thread, using the static player that
 * setDataSource also uses.
 */
package com.garralia.android.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.util.Log;
import android.webkit.URLUtil;

import com.garralia.android.voicetranslate2.IVoice;
import com.garralia.android.voicetranslate2.UserPref;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class SoundUtils
{
	private static final int LOCAL_AUDIO = 1;

	private static final int STREAM_AUDIO = 2;

	private static final int RESOURCES_AUDIO = 3;

	private static final int LOCAL_VIDEO = 4;

	private static final int STREAM_VIDEO = 5;

	private static final String MEDIA = "media";

	/**
	 * Each call creates its own player and keeps no reference to it.
	 */
	public static void playSound(Context context, int resource) throws Exception
	{
		if (UserPref.sound)
		{

			MediaPlayer mp = MediaPlayer.create(context, resource);
			mp.start();
		}
	}

	/**
	 * Shared by playSound(String) and setDataSource; each call to playSound(String) replaces it.
	 */
	static MediaPlayer mp;

	static Context seriesContext;

	/**
	 * The flags record which later clips of the current series have started; each new series
	 * resets them.
	 */
	static boolean secondFg = false;

	static boolean thirdFg = false;

	static int secondClip = 0;

	static int thirdClip = 0;


	public static void playSound3Series(Context context, int[] resources) throws Exception
	{
		// Needs at least three resources; entries after the third are ignored, and fewer than
		// three plays nothing.
		if (UserPref.sound && resources != null && resources.length >= 3)
		{

			secondFg = false;
			
			thirdFg = false;
			
			seriesContext = context;
			
			secondClip = resources[1];
			
			thirdClip = resources[2];
			
			MediaPlayer mp = MediaPlayer.create(context, resources[0]);
			
			mp.setOnCompletionListener(seriesCompletionListner);
			
			mp.start();
		}
	}

	/**
	 * For clips a, b and c: a ends, so b starts and secondFg becomes true; b ends, so c starts and
	 * thirdFg becomes true; c ends with both flags set, so nothing more happens.
	 */
	private static OnCompletionListener seriesCompletionListner = new OnCompletionListener()
	{

		public void onCompletion(MediaPlayer mp)
		{

			if (!secondFg)
			{
				MediaPlayer player = MediaPlayer.create(seriesContext, secondClip);

				player.setOnCompletionListener(seriesCompletionListner);

				player.start();

				secondFg = true;
			}
			else if (!thirdFg)
			{
				MediaPlayer player = MediaPlayer.create(seriesContext, thirdClip);

				player.setOnCompletionListener(seriesCompletionListner);

				player.start();

				thirdFg = true;
			}
		}

	};

	public static void playLoudSound(Context context, int resource) throws Exception
	{
		if (UserPref.sound)
		{

			MediaPlayer mp = MediaPlayer.create(context, resource);
			mp.setVolume(5f, 5f);
			mp.start();
		}
	}

	
	/**
	 * The callback target for completionListener, set only by playAsyncVoice and kept after it
	 * returns.
	 */
	static IVoice ivoice = null;
	
	private static OnCompletionListener completionListener = new OnCompletionListener()
	{

		public void onCompletion(MediaPlayer mp)
		{
			if (ivoice != null)
				ivoice.voiceCompletion(true);
		}

	};

	/**
	 * This method does not set ivoice, so its completion notifies whatever IVoice the latest
	 * playAsyncVoice stored, if there is one.
	 */
	public static void playVoice(Context context, int resource) throws Exception
	{
		if (UserPref.sound)
		{

			MediaPlayer mp = MediaPlayer.create(context, resource);
			mp.setOnCompletionListener(completionListener);
			mp.start();
		}

	}
	
	public static void playAsyncVoice(Context context, int resource, IVoice v) throws Exception
	{
		if (UserPref.sound)
		{

			ivoice = v;
			
			MediaPlayer mp = MediaPlayer.create(context, resource);
			mp.setOnCompletionListener(completionListener);
			mp.start();
		}

	}

	/**
	 * Downloads synchronously on the calling thread, writes the data to a temp file in 128-byte
	 * chunks, then prepares and starts the player. Any exception is only logged.
	 */
	public static void playSound2(String url2)
	{
		if (UserPref.sound)
		{

			MediaPlayer mp = new MediaPlayer();

			try
			{
				URL url = new URL(url2);
				URLConnection cn = url.openConnection();
				cn.connect();

				mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

				InputStream stream = cn.getInputStream();
				if (stream == null)
					throw new RuntimeException("stream is null");

				File temp = File.createTempFile("mediaplayertmp", "dat");
				String tempPath = temp.getAbsolutePath();
				FileOutputStream out = new FileOutputStream(temp);
				byte buf[] = new byte[128];

				do
				{
					int numread = stream.read(buf);
					// read returns -1 at end of stream, which ends the copy.
					if (numread <= 0)
						break;
					out.write(buf, 0, numread);
				}
				while (true);
				out.close();

				// The output is closed before this line, so the player reads the complete file.
				mp.setDataSource(tempPath);

				try
				{
					stream.close();
				}
				catch (IOException ex)
				{

				}

				mp.prepare();
				mp.start();

			}
			catch(Exception e)
			{
				Log.d("SoundUtils", "Error playing media via url "+ e.getMessage());
			}
		}
	}

	/**
	 * The try only covers creating the player and starting the thread. Failures inside the thread
	 * are logged there and do not stop or release the player.
	 */
	public static void playSound(String url)
	{
		if (UserPref.sound)
		{

			final String path = url;

			try
			{
				mp = new MediaPlayer();

				mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

				Runnable r = new Runnable()
				{

					public void run()
					{
						try
						{

							// remote urls are copied to a local temp file first
							setDataSource(path);

							mp.prepare();
							mp.start();

						}
						catch (Exception e)
						{
							Log.d(this.toString(), "Error while setting sound data source " +  e.getMessage()); 
						}

					}
				};

				new Thread(r).start();
			}
			catch (Exception e)
			{
				Log.d("SoundUtils", "Error while playing sound: " + e.getMessage());

				if (mp != null)
				{
					mp.stop();
					mp.release();
				}
			}
		}
	}

	/**
	 * URLUtil.isNetworkUrl accepts http and https addresses; anything else goes directly to the
	 * static player as a path.
	 */
	private static void setDataSource(String path) throws Exception
	{
		if (URLUtil.isNetworkUrl(path))
		{
			// open remote resource
			URL url = new URL(path);
			URLConnection cn = url.openConnection();
			cn.connect();

			InputStream stream = cn.getInputStream();
			if (stream == null)
				throw new RuntimeException("stream is null");

			// copy into a local temp file
			File temp = File.createTempFile("mediaplayertmp", "dat");
			String tempPath = temp.getAbsolutePath();
			FileOutputStream out = new FileOutputStream(temp);
			byte buf[] = new byte[128];
			do
			{
				int numread = stream.read(buf);
				if (numread <= 0)
					break;
				out.write(buf, 0, numread);
			}
			while (true);
			out.close();

			// set media player data source to the temp file
			mp.setDataSource(tempPath);

			try
			{
				stream.close();
			}
			catch (IOException ex)
			{
				Log.d("SoundUtils", "Error while copy url file to local temp file: " + ex.getMessage());
			}

		}
		else
		{
			// if media player can play local file, this works
			mp.setDataSource(path);
		}
	}

}
