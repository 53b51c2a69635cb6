/*
 * Holds process-wide settings and state in public static fields that activities read and write
 * directly. Nothing here loads or saves them. Screens such as the tip, tutorial and Twitter setup
 * write chosen values themselves through the SharedPreferences kept in preference. The instance
 * getters and setters reach the same static fields, so every instance sees the same values.
 */
package com.garralia.android.voicetranslate2;

import android.content.SharedPreferences;

import com.garralia.android.utils.DBHelper;

import java.util.ArrayList;

public class UserPref 
{
	public static String version="1000";
	public static String trackerid="";
	public static String key = "12345";
	public static String token="1234567890ab";
	
	public static boolean startup=false;
	public static boolean firsttime = true;
	public static float course=0f;
	
	public static String gpssource="Satellite";
	public static String phonenumber="";
	public static String networkoperator="";
	public static double latitude=0;
	public static double longitude=0;
	public static double destinationLatitude =0;
	public static double destinationLongitude=0;
	public static String countryCode=null;
	public static String countryName=null;
	public static String county = null;
	public static String city=null;

	public static boolean isUSSeasonalFluView = false;
		
	public static boolean isH1N1FluView = false;
	
	/**
	 * Null until assigned elsewhere; readers must check before iterating.
	 */
	public static ArrayList<Message> messages =null;
	
	public static double altitude=0;
	public static float speed=0;
	public static String direction="Unknown";
	public static boolean isFinished= false;
	public static boolean showMapInstruction = false;
	public static String lastKnowAddress = "";	
	public static boolean isFirstTime = true;
	public static boolean sound = true;
	public static boolean stopBackgroundServiceExit = false;
	public static boolean alertMessage = true;
	public static boolean pause = false;
	
	public static String pref_eula="F";
	
	/**
	 * Defaults of 320 by 240 make isPortrait true until real sizes are stored.
	 */
	public static int screenWidth = 320;
	public static int screenHeight = 240;
	

	
	
	static DBHelper dbhelper = null;
	public static String statusTickerMessage = "Please press any button to start search";
	
	
	
	public static String currentCity = "";
	public static String currentState = "";

	
	
	
	public static int GPSSpeed = 45000;
	public static int MovementSpeed = 60000;
	public static int MovementReplaySpeed =7000;
	public static int MovementReplaySpeed2 =7000;
	public static int MainSpeed = 10000;
	public static int DataRetrivalSpeed = 20000;
	
	/**
	 * Null until assigned; TipConsole, TutorialConsole and TwitterRegister call edit on it without
	 * checking.
	 */
	public static SharedPreferences preference = null;

	public static String[] optionlist = {"H1N1 Flu Map","Seasonal Flu Map"};

	public static boolean isAuthActive = false;
	
	public static boolean isAuthFailed = false;
	
	public static boolean networkDown = false;
	
	public static boolean needRegistration = false;
	
	public static String registeredEmail = "user@mail.example";
	public static int registerYearBorn = 1980;
	
	public static double lastRecordedSpeed = 0;
	
	public static String userEmail = "UNKNOWN";
	
	public static ArrayList <Contact> contacts = null; 
	
	public static ArrayList searchListByRating = null;
	
	/**
	 * TwitterRegister prefills its fields from these two values and overwrites them on Save.
	 */
	public static String twitteraccount="UNKNOWN"; 
	public static String twitterpassword="UNKNOWN";
	
	public static int numSearch=0;

	
	public static boolean autotext=true;
		
	/**
	 * TutorialConsole shows its checkbox unchecked while this is true and stores the inverse of
	 * the box here when it stops.
	 */
	public static boolean showTutorial = true;
	
	public static int languageIndex=0;
	
	public static String languageIndexStr="0";
	
	/**
	 * TipConsole sets this to the inverse of its checkbox when it stops.
	 */
	public static boolean showHint1 =true;
	
	/**
	 * Instance accessor over a static field, so its value is shared by all instances.
	 */
	public String getTrackerid() {
		return trackerid;
	}
	public void setTrackerid(String trackerid) {
		UserPref.trackerid = trackerid;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(String phonenumber) {
		UserPref.phonenumber = phonenumber;
	}
	
	
	/**
	 * A width of 320 counts as portrait; at exactly 340 this and isLandscape both return false.
	 */
	public static boolean isPortrait()
	{
		return screenWidth <340;
	}

	public static boolean isLandscape()
	{
		return screenWidth > 340;
	}
	
	
	
}
