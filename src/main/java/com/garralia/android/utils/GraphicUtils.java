package com.garralia.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

public class GraphicUtils
{
	/**
	 * Downloads the image at the url and decodes it. An answer that is not an image gives null.
	 */
	public static Bitmap getBitmap(String url) throws Exception
	{
		InputStream stream = new URL(url).openStream();
		try
		{
			return BitmapFactory.decodeStream(stream);
		}
		finally
		{
			stream.close();
		}
	}
}
