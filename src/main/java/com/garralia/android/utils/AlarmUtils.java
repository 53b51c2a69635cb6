/*
 * Schedules a one-shot wakeup alarm and shows Toast messages at set screen margins, using shared
 * default margins unless the caller passes its own.
 */
package com.garralia.android.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.Toast;

import java.util.Calendar;

public class AlarmUtils
{

	/**
	 * Shared default margins, as fractions of the screen, used by the methods that take no margin
	 * arguments.
	 */
	static float xMargin = 0;

	static float yMargin = 0.4f;

	public static void soundAlarm(int wakeupTime, AlarmManager am,
			PendingIntent alarmIntent) throws Exception
	{

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// wakeupTime is in seconds; for example 90 gives an alarm 1.5 minutes after the current
		// time.
		calendar.add(Calendar.SECOND, wakeupTime);

		// one-shot alarm wakeupTime seconds from now
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
	}

	public static void showAlertMessage(Context parent, String msg)
	{
		Toast t = Toast.makeText(parent, msg, 30000);

		t.setMargin(xMargin, yMargin);
		t.show();
	}
	
	public static void showBottomMessage(Context parent, String msg)
	{
		Toast t = Toast.makeText(parent, msg, 45000);

		t.setMargin(xMargin, -0.15f);
		t.show();
	}


	public static void showLongAlertMessage(Context parent, String msg)
	{
		Toast t = Toast.makeText(parent, msg, Toast.LENGTH_LONG);

		t.setMargin(xMargin, yMargin);
		t.show();
	}

	public static void showVeryLongAlertMessage(Context parent, String msg)
	{
		Toast t = Toast.makeText(parent, msg, Toast.LENGTH_LONG);

		t.setMargin(xMargin, yMargin);
		t.show();
	}

	/**
	 * The margin parameters shadow the static fields, so these overloads never change the shared
	 * defaults.
	 */
	public static void showAlertMessage(Context parent, String msg,
			float xMargin, float yMargin)
	{
		Toast t = Toast.makeText(parent, msg, 30000);

		t.setMargin(xMargin, yMargin);
		t.show();
	}

	public static void showLongAlertMessage(Context parent, String msg,
			float xMargin, float yMargin)
	{
		Toast t = Toast.makeText(parent, msg, Toast.LENGTH_LONG);

		t.setMargin(xMargin, yMargin);
		t.show();
	}
}
