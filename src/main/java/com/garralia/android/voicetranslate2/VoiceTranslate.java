/*
 * This is the main screen of a voice translator. A tap on the banner image plays an optional
 * spoken prompt and then starts the platform speech recognizer. The recognized phrases are joined
 * and passed to VoiceResultConsole through startActivityForResult. On creation it loads saved
 * settings into static UserPref fields, opens or creates the two SQLite tables, and reads
 * phone-book names, numbers and e-mail addresses into the static names list. It shows the license
 * or tutorial dialogs when the settings call for them. The static parent, ivoice, vibrator and
 * contact lists let static helpers such as sendSMSMessage, getCallNames and vibrate work without
 * an instance, so they depend on onCreate having run first. Optional location listeners feed each
 * fix, its address and its compass direction into UserPref.
 */
package com.garralia.android.voicetranslate2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Contacts;
import android.speech.RecognizerIntent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.SmsManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.garralia.android.utils.AlarmUtils;
import com.garralia.android.utils.DBHelper;
import com.garralia.android.utils.SoundUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Timer;

/**
 * Implements IVoice so that this instance can be handed to SoundUtils.playAsyncVoice as ivoice.
 * Its voiceCompletion callback is what opens the recognizer after a spoken prompt.
 */
public class VoiceTranslate extends Activity implements IVoice {
	/**
	 * Request code that onActivityResult checks before reading recognizer results.
	 * VOICECOMMAND_CODE is a separate code used for VoiceResultConsole launches.
	 */
	public static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;	
	/**
	 * Set to the running activity in onCreate before init runs. showDialog(String), sendSMSMessage
	 * and the picker handlers use parent as their Context, so calling them before onCreate would
	 * pass null.
	 */
	public static Context parent = null;
	public static IVoice ivoice = null;
	/**
	 * Assigned in init. While it is still null, vibrate() does nothing.
	 */
	public static Vibrator  vibrator = null;
	public static ArrayList<Contact> names = new ArrayList<Contact>(); // Contacts
	/**
	 * emailList and callList are rebuilt on every call to getEmailList and getCallNames. The
	 * pickers index them with the row the user tapped, so each list must stay aligned with the
	 * label array built in the same call.
	 */
	public static ArrayList<Contact> emailList = new ArrayList<Contact>(); // EmailList
	public static ArrayList<Contact> smsList = new ArrayList<Contact>(); // SMS list
	public static ArrayList<Contact> callList = new ArrayList<Contact>(); // Call List
    /**
     * Ids passed to Activity.showDialog(int), which resolves them through the switch in
     * onCreateDialog.
     */
    private static final int DIALOG_REGISTRATION = 7;
    private static final int DIALOG_EULA = 8;
	private static final int DIALOG_DISCLAIMER = 10;
	private static final int DIALOG_UPGRADE = 11;
	private static final int DIALOG_ZIPCODE = 12;

	private LocationManager locationManager = null; 
	UserPref pref = new UserPref();
	ViewFlipper tkStatus = null;
	TextView tickerText1 = null;
	TextView tickerText2 = null;
	TextView tickerText3 = null;
	final int countDown = 8;
	boolean localSound = true;
	int acount = 0;
	int safeCount = 0;
	Animation anim = null;
	int timerCount = 0;
	Intent serviceIntent = null;
	String alertMessage = "";
	SensorManager mSensorManager = null;	
	String voiceRecognitionMsg = null;
	/**
	 * The table schemas that initDatabase runs only when a probe query on the table fails.
	 */
	String CREATE_TABLE = "create table " + DBHelper.dbTable + "  (id integer primary key autoincrement, name text, type text, activitytime text, status text, recipant text, phonenumber text, email text, message text)";
	String CREATE_TABLE2 = "create table " + DBHelper.dbTable2 + "  (id integer primary key autoincrement, shortcutname text, recipant text, messagetype text, message text)";
	SQLiteDatabase db = null;
	int soundCountDown = 0;
	ImageView backbutton = null;
	ImageView banner = null;
	boolean isPortrait = true;
	boolean speechSMS = false;
	boolean speechEmail = false;
	boolean speechTwitter = false;
	boolean speechCall = false;
	boolean speechCommand = false;
	String command = "";
	String speech = "";
	/**
	 * Searched by isShortCut and getShortCut, which compare shortcut names without regard to case.
	 */
	public ArrayList<ShortCut> shortcuts = new ArrayList<ShortCut>();
	VideoView video = null;
	MediaController mc = null;
	Twitter tw = null;
	boolean configChanged = false;
	boolean firstTime = true;
	String previousCity = null; 
	boolean playSound = false;
	String previousMsg = "";
	boolean firstAlert = false;
	int previousID = 0;
	Handler handler;
	private int TXT_TYPE = 100;
	private int EMAIL_TYPE = 200;
	private int IM_TYPE = 300;
	private int TWEETER_TYPE = 400;
	private int FACEBOOK_TYPE = 500;
	private int CALL_TYPE = 600;
	/**
	 * DELIVERY_TYPE starts as the text-message code, 100.
	 */
	private int DELIVERY_TYPE = TXT_TYPE;
	/**
	 * processCommand resets currentContact and wordPointer. getBodyText skips the first
	 * wordPointer words of a phrase.
	 */
	private Contact currentContact = null;
	private int wordPointer = 0;

	boolean shaking = false;
	boolean leftShake = false;
	boolean rightShake = false;
	boolean leftShake2 = false;
	boolean rightShake2 = false;
	boolean speaking = false;
	boolean syncFg = false;
	boolean triedAuthenticated = false;
	String advertisementProductName = null;
	Timer t;
	/**
	 * Opens an app-store search that uses advertisementProductName as the query. Any exception
	 * from startActivity, for example when no app handles the view intent, is printed and
	 * swallowed.
	 */
	private View.OnClickListener productListener = new View.OnClickListener() {
		public void onClick(View paramView) {
			try {
				Intent myIntent = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("http://market.android.com/search?q=" + VoiceTranslate.this.advertisementProductName));
				startActivity(myIntent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	};	

	private View.OnClickListener buttonnavigatorListener = new View.OnClickListener() {
		public void onClick(View paramView) {

		}

	};	

	boolean panicMode = false;
	/**
	 * Shows the advertisement page in TutorialWebView.
	 */
	private View.OnClickListener advertisementListener = new View.OnClickListener() {
		public void onClick(View paramView) {
			showAdvertisement();
		}

	};	

	/**
	 * Switches the banner to its pressed image, which onResume later restores. With sound on, it
	 * plays the speakenglish prompt and passes ivoice, so voiceCompletion starts recognition once
	 * the prompt is done. With sound off, it starts recognition at once.
	 */
	private View.OnClickListener translateListener = new View.OnClickListener() {
		public void onClick(View paramView) {
			try {
				banner.setBackgroundResource(R.drawable.start2);
				if (UserPref.sound) {
					SoundUtils.playAsyncVoice(parent, R.raw.speakenglish, ivoice);
				} else {
					startVoiceRecognitionActivity();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};	
	

	/**
	 * parent and ivoice are set before init because init and the dialogs it may show depend on
	 * them. A missing recognizer only shows a notice, and init still runs. Any exception is
	 * logged, not rethrown, so the activity stays open even if init stops partway through.
	 */
	public void onCreate(Bundle icicle) {
		try {
			super.onCreate(icicle);
			setContentView(R.layout.mainui);	
			enterLog("========= onCreate ");
			parent = this;
			ivoice = this;
			setTitle("Translate with the Power of your Voice");
			UserPref.pause = false;
            UserPref.isFirstTime = false;
			banner = (ImageView) findViewById(R.id.imgplay);
			banner.setOnClickListener(translateListener);
			PackageManager pm = getPackageManager();
			List<ResolveInfo> activities = pm.queryIntentActivities(
					new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
			// queryIntentActivities returns an empty list when no installed activity handles
			// ACTION_RECOGNIZE_SPEECH.
			if (activities.size() == 0) {
				voiceRecognitionMsg = "Recognizer not present";
				Dialog dlg = showSpeechDialog(voiceRecognitionMsg);
				dlg.show();
			}
			init();

		}  catch (Exception ex1) {
			enterLog("VoiceTranslate main has onCreate error " + ex1.getMessage());
		}

	}

	/**
	 * Sets speaking and dismisses any picker held in dlg so it does not stay behind the
	 * recognizer. The free-form language model suits dictated messages rather than short web
	 * queries. The result comes back to onActivityResult under VOICE_RECOGNITION_REQUEST_CODE.
	 */
	private void startVoiceRecognitionActivity() {
		voiceRecognitionMsg = "";
		speaking = true;
		if (dlg != null && dlg.isShowing()) dlg.dismiss();
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
				"Your English Message");
		startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
		// The 30 ms vibration fires 2.5 seconds after launch. new Handler() binds to the calling
		// thread's Looper, so this method must run on the UI thread.
		new Handler().postDelayed( new Runnable() {
			public void run() {
				try {
				    VoiceTranslate.vibrate();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} }, 2500);
	}

	private void playBackgroundVideo() throws Exception {
	}



	/**
	 * Returns every space-separated word after the first wordPointer words, each followed by a
	 * space. For example, "text john hello there" with wordPointer 2 gives "hello there ". Null or
	 * empty text gives "".
	 */
	private String getBodyText(String text) {
		String words = "";
		if (text != null && !text.equals("")) {
			StringTokenizer st = new StringTokenizer(text, " ");
			int count = 0;
			while (st.hasMoreElements()) {
				count++;
				String s = (String) st.nextElement();
				if (count > wordPointer) {
					words += s + " ";
				}
			}
		}
		Log.d(toString(), "words " + words);
		return words;
	}

	/**
	 * Returns the words that follow the first match of guess. A match is either one token or two
	 * adjacent tokens joined by a space, compared without regard to case. A word is appended
	 * before the match check runs, so the matching word itself is left out. For example, "send
	 * mary jane hi" with guess "mary jane" matches at "jane" and returns "hi ". Once a match is
	 * found, all later words are kept. guess must be non-null whenever the text has two or more
	 * words.
	 */
	private String guessBodyText(String text, String guess) {
		String words = "";
		if (text != null && !text.equals("")) {
			StringTokenizer st = new StringTokenizer(text, " ");
			int count = 0;
			boolean found = false;
			String previous = null;
			while (st.hasMoreElements()) {
				count++;
				String s = (String) st.nextElement();
				if (found) {
					words += s + " ";
				}
				if (s.equalsIgnoreCase(guess)) {
					found = true;
				}
				if (previous != null && guess.equalsIgnoreCase(previous + " " + s)) {
					found = true;
				}	
				previous = s;
			}
		}
		Log.d(toString(), "words " + words);
		return words;
	}

	/**
	 * Copies the current display size into UserPref, then calls the landscape or portrait layout
	 * hook depending on UserPref.isLandscape(). Exceptions from the hooks are printed and ignored.
	 */
	public void checkConfiguration() {
		configChanged = true;
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		UserPref.screenWidth = dm.widthPixels;
		UserPref.screenHeight = dm.heightPixels;
		if (UserPref.isLandscape()) {
			try {
				adjustHVGALandscape();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			try {
				adjustHVGAPortrait();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	};

	private void adjustHVGAPortrait() throws Exception {
		enterLog("========= adjustHVGAPortrait ===========");

	}
	private void adjustHVGALandscape() throws Exception {
		enterLog("========= adjustHVGALandscape ===========");

	}

	public void onStart() {
		super.onStart();
		enterLog("========= onStart ");
	}
	
	/**
	 * A failed authentication overrides an active one. The result is true only when isAuthFailed
	 * is false and isAuthActive is true.
	 */
	private boolean checkAuthentication() {
		if (UserPref.isAuthFailed) return false;
		return UserPref.isAuthActive;
	}

	/**
	 * initPreference must run first, because later steps write through UserPref.preference and
	 * read pref_eula. When the SIM reports a line number, that number becomes the tracker id both
	 * in memory and in saved settings. Otherwise a fixed default is used, but only if no tracker
	 * id was already stored.
	 */
	private void init() throws Exception {
		initPreference();
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		UserPref.phonenumber = mgr.getLine1Number();
		UserPref.networkoperator = mgr.getNetworkOperatorName();		
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		if (UserPref.phonenumber == null || UserPref.phonenumber.equals("")) {
			if (UserPref.trackerid == null || UserPref.trackerid.equals("")) {
				UserPref.trackerid = "0123456789";
			}
		} else {
			Editor editor = UserPref.preference.edit();
			editor.putString("trackerid", UserPref.phonenumber);
			editor.commit();
			UserPref.trackerid = UserPref.phonenumber;
		}
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		UserPref.screenWidth = dm.widthPixels;
		UserPref.screenHeight = dm.heightPixels;
		initTwitter();
		initDatabase();
		// While the license is unaccepted, pausing is on and sound is off, so the recognizer
		// starts without a prompt. The ACCEPT handler in onCreateDialog turns both back.
		if (UserPref.pref_eula.equalsIgnoreCase("N")) {
			UserPref.pause = true;
			UserPref.sound = false;
			showEULA();
		}
		// Numbers are loaded before e-mail addresses because updateContactEmail attaches each
		// address to a names entry that already exists.
		getContactNumbers();
		getContactEmails();
		UserPref.contacts = names;
		// The order of this array matters: the saved UserPref.languageIndex selects which entry is
		// checked first in showLanguageList.
		String[] languages = { "Albanian", "Bulgarian", "Catalan", 
				"Chinese Traditional", "Chinese Simplified", "Croatian", "Czech",
				"Danish", "Dutch", 
				"English", "Estonian", "Filipino", 
				"Finnish", "French", "Galician", 
				"German", "Greek", "Hungarian", "Indonesian",
				"Italian", "Japanese", "Korean", "Latvian",
				"Lithuanian", "Maltese", "Norwegian", "Polish", "Portuguese", 
				"Romanian", "Russian", "Serbian", "Slovak", "Slovenian",
				"Spanish", "Swedish", "Turkish", "Ukrainian",
				"Vietnamese" };									
		languageNames = languages;
		// The tutorial offer appears here only when the license was accepted earlier. On a first
		// run, the ACCEPT handler offers it instead.
		if (UserPref.showTutorial && "Y".equals(UserPref.pref_eula)) {
			Dialog dlg = showTutorialDialog();
			if (dlg != null) dlg.show();
		}
	}

	private void initShortCuts() throws Exception {

	}

	String[] languageNames = null;

	/**
	 * Picking a language builds the query "learn <language> language", with every Chinese variant
	 * shortened to "Chinese", and URL-encodes it as UTF-8. For example, "Chinese Simplified"
	 * becomes "learn+Chinese+language". The encoded query goes to YouTubeParser, then
	 * VideoSelectionConsole opens with a matching title and description. The dialog is dismissed
	 * even when one of these steps throws.
	 */
	private Dialog showLanguageList() throws Exception {	

		return new AlertDialog.Builder(VoiceTranslate.this)
		.setIcon(R.drawable.smallicon).setTitle("Learn Languages")
		.setSingleChoiceItems(languageNames, UserPref.languageIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String languageName = languageNames[which]; 
				try {
					if (languageName != null && languageName.indexOf("Chinese") >= 0) languageName = "Chinese";
					String lang = URLEncoder.encode("learn " + languageName + " language", "UTF-8");
					new YouTubeParser(lang.trim());
					Intent intent  = new Intent(VoiceTranslate.this, VideoSelectionConsole.class);					
					intent.putExtra("title", "Learn " + languageName + " language");
					intent.putExtra("description", "Learn " + languageName + " language");					
					startActivity(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				dialog.dismiss();
			}
		}).create();

	}	


	/**
	 * A case-insensitive name lookup. A null name on either side never matches. getShortCut
	 * returns the first match found, or null when there is none.
	 */
	private boolean isShortCut(String shortcutName) {
		if (shortcuts != null) {
			for (int i = 0; i < shortcuts.size(); i++) {
				ShortCut shortcut = shortcuts.get(i);
				if (shortcut.shortcutname != null && shortcutName != null && shortcut.shortcutname.equalsIgnoreCase(shortcutName)) {
					return true;
				}
			}
		}
		return false;
	}

	private ShortCut getShortCut(String shortcutName) {
		if (shortcuts != null) {
			for (int i = 0; i < shortcuts.size(); i++) {
				ShortCut shortcut = shortcuts.get(i);
				if (shortcut.shortcutname != null && shortcutName != null && shortcut.shortcutname.equalsIgnoreCase(shortcutName)) {
					return shortcut;
				}
			}
		}
		return null;		
	}	

	private void initTwitter() throws Exception {
		tw = new Twitter(UserPref.twitteraccount, UserPref.twitterpassword);
	}	

	/**
	 * Reads the legacy Contacts.People provider through managedQuery, which ties the cursor to the
	 * activity's lifecycle.
	 */
	private void getContactNumbers() throws Exception {
		String[] projection = {
				Contacts.People._ID, Contacts.People.NAME,
				Contacts.People.NUMBER
		};
		Uri contacts = Contacts.People.CONTENT_URI;
		// names is static and outlives the activity, so a new creation loads the phone book afresh
		names.clear();
		Cursor peoplecontact = managedQuery(contacts, projection, null, null, Contacts.People.DEFAULT_SORT_ORDER);
		if(peoplecontact.getCount() > 0){
			getColumnData(peoplecontact);
		}

	}

	/**
	 * Adds one Contact per row that has a usable name. Rows whose name is null, empty, or the text
	 * "null" are skipped. The phone number may still be null.
	 */
	private void getColumnData(Cursor cur){
		if (cur.moveToFirst()) {
			String name;
			int nameColumn = cur.getColumnIndex(Contacts.People.NAME);
			String phoneNumber;
			int phoneColumn = cur.getColumnIndex(Contacts.People.NUMBER);
			do {
				// Get the field values
				name = cur.getString(nameColumn);
				// continue inside a do-while jumps to the moveToNext condition, so a skipped row
				// still advances the cursor.
				if (name == null || name.equals("") || name.equalsIgnoreCase("null")) continue;
				phoneNumber = cur.getString(phoneColumn);
				Contact c = new Contact();
				c.name = name;
				c.number = phoneNumber;
				names.add(c);

			} while (cur.moveToNext());
		}
	}

	/**
	 * Walks the ContactMethods rows sorted by display name and uses only those of kind KIND_EMAIL.
	 * Each address is attached to a names entry by matching the display name.
	 */
	private void getContactEmails() throws Exception {
		Uri mContacts = Contacts.ContactMethods.CONTENT_URI;

		String[] projection = new String[] {
				Contacts.ContactMethods.PERSON_ID,
				Contacts.People.DISPLAY_NAME,
				Contacts.ContactMethods.KIND,
				Contacts.ContactMethods.DATA
		};
		Cursor c =  managedQuery(mContacts, projection, null, null, Contacts.People.DISPLAY_NAME + " ASC");
		if (c.getCount() > 0) {
			c.moveToFirst();									
			String personName = null;
			int dataKind = 0;
			String personEmail = null;
			do {
				personName = c.getString(c.getColumnIndex(Contacts.People.DISPLAY_NAME));
				dataKind = c.getInt(c.getColumnIndex(Contacts.ContactMethods.KIND));
				if (dataKind == Contacts.KIND_EMAIL) {
					personEmail = c.getString(c.getColumnIndex(Contacts.ContactMethods.DATA));
					updateContactEmail(personName, personEmail);
				}
			} while (c.moveToNext());

		}


	}
	
	/**
	 * Sets the e-mail on the first contact whose name matches without regard to case. When a
	 * person has several addresses, each call overwrites the last, so the final one in cursor
	 * order remains. Among duplicate names, only the first contact gets an address. Returns false,
	 * dropping the address, when no name matches.
	 */
	private boolean updateContactEmail(String name, String email) {
		if ((names != null || names.size() > 0)) {
			for (int i = 0; i < names.size(); i++) {
				Contact contact = names.get(i);
				if (contact.name != null && contact.name.equalsIgnoreCase(name)) {
					contact.email = email;
					return true;
				}				
			}
		}
		return false;
	}

	/**
	 * Calls display on every loaded contact. The result is false whether or not any contacts were
	 * loaded.
	 */
	private boolean displayAllContacts() {
		if ((names != null || names.size() > 0)) {
			for (int i = 0; i < names.size(); i++) {
				Contact contact = names.get(i);
				contact.display();
			}
			return false;
		}
		return false;
	}


	/**
	 * True when the reading lies between 35 and 75 inclusive, on either side of zero. For example,
	 * -50 gives true, and 80 or 20 give false.
	 */
	private boolean isLandscapePosition(float values0) {
		if (values0 <= -35 && values0 >= -75) return true;
		if (values0 >= 35 && values0 <= 75) return true;
		return false;
	}

	/**
	 * Passes the instruction text to InfoConsole under the "txt" key.
	 */
	private void showNoGPSMessage() throws Exception {
		String msg = "GPS not detected. Please make sure you turn on GPS.\nInstruction: Press Home->Menu->Settings->Security & Location->Check on Enable GPS Satellites";
		Bundle args = new Bundle();
		args.putString("txt", msg);
		Intent infoIntent = new Intent(this, InfoConsole.class);
		infoIntent.putExtras(args);
		startActivity(infoIntent);
	}



	/**
	 * Each table is probed with a delete of the nonexistent id -1. The delete succeeds when the
	 * table exists and throws when it does not, and the throw creates the table. After both
	 * probes, the open database is registered with DBHelper. The outer fallback reopens the file
	 * and creates only the first table. Any remaining error is logged.
	 */
	private void initDatabase() throws Exception {
		try {
			try {
				db = openOrCreateDatabase(DBHelper.dbase, SQLiteDatabase.OPEN_READWRITE, null);
				try {
					db.execSQL("delete from " + DBHelper.dbTable + " where id = -1");
				} catch (Exception ex2) {
					db.execSQL(CREATE_TABLE);
					ex2.printStackTrace();
				}
				try {
					db.execSQL("delete from " + DBHelper.dbTable2 + " where id = -1");
				} catch (Exception ex2) {
					db.execSQL(CREATE_TABLE2);
					ex2.printStackTrace();					
				}				
				DBHelper.setDatabase(db);
			} catch (Exception ex1) {
				db = openOrCreateDatabase(DBHelper.dbase, SQLiteDatabase.OPEN_READWRITE, null);
				db.execSQL(CREATE_TABLE);
			}
		} catch (Exception ex) {
			Log.d(toString(), "Error creating database " + ex.getMessage());
		}
	}

	/**
	 * Returns the text after the last '|'. With no '|', lastIndexOf gives -1, start becomes 0, and
	 * the whole message is returned. For example, "a|b|c" gives "c". Null or empty input gives "".
	 */
	private String getAudioURLMessage(String msg) {
		String str = "";
		if (msg == null || msg.equals("")) return str;
		int start = msg.lastIndexOf('|') + 1;
		str = msg.substring(start);
		return str;
	}

	public void updateTicker(String msg) throws Exception {
	}


	/**
	 * Static so that other screens can fetch the list. Item i is labelled "name (number)" and
	 * lines up with callList.get(i). When no contact has a number, the result is an empty array
	 * rather than null.
	 */
	public static String[] getCallNames() throws Exception {
		String[] items = null;
		Contact c = null;
		ArrayList<Contact> allnames = new ArrayList<Contact>();
		callList = new ArrayList<Contact>();
		if (names != null) {
			for (int i = 0; i < names.size(); i++) {
				c = names.get(i);
				if (c.number != null) {
					allnames.add(c);
					callList.add(c);
				}
			}
			items = new String[allnames.size()];
			for (int i = 0; i < allnames.size(); i++) {
				c = allnames.get(i);
				if (c.number != null) {
					items[i] = c.name + " (" + c.number + ")";
				}
			}
			return items;
		}			
		return items;
	}	

	/**
	 * A short 30 ms pulse, used as a cue that the recognizer is listening.
	 */
	public static void vibrate() throws Exception {
		if (vibrator != null) vibrator.vibrate(30);
	}

	/**
	 * Labels each contact with its name plus any number and e-mail. The pre-selected row is the
	 * first contact that shares the longest leading match, up to three letters, with guess. The
	 * one-, two- and three-letter first hits are found in increasing row order, so the later,
	 * longer match wins. For example, with names Adam, Bob, Bonnie and guess "Bon", row 1 matches
	 * "B" and "Bo", and row 2 matches "Bon", so the pointer ends at 2. With no match it stays at
	 * 0. guess must be non-null.
	 */
	private Dialog showContactList(String guess, String commandType, String message) throws Exception {
		String[] items = new String[names.size()];
		Contact c = null;
		int pointer = 0;
		boolean firstFG = false;
		boolean secondFG = false;
		boolean thirdFG = false;
		for (int i = 0; i < names.size(); i++) {
			c = names.get(i);
			items[i] = c.name;
			if (c.number != null) {
				items[i]  += " " + c.number; 
			}
			if (c.email != null) {
				items[i]  += " " + c.email; 
			}
			if (c.name.length() >= 1 && guess.length() >= 1 && !firstFG && c.name.substring(0, 1).equalsIgnoreCase(guess.substring(0, 1))) {
				firstFG = true;
				pointer = i;
			}
			if (c.name.length() >= 2 && guess.length() >= 2 && !secondFG && c.name.substring(0, 2).equalsIgnoreCase(guess.substring(0, 2))) {
				secondFG = true;
				pointer = i;
			}	
			if (c.name.length() >= 3 && guess.length() >= 3 && !thirdFG && c.name.substring(0, 3).equalsIgnoreCase(guess.substring(0, 3))) {
				thirdFG = true;
				pointer = i;
			}						
		}	
		if (items == null) return null;
		return new AlertDialog.Builder(VoiceTranslate.this)
		.setIcon(R.drawable.smallicon).setTitle("Contact")
		.setSingleChoiceItems(items, pointer, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The chosen contact is kept in the name field. VoiceResultConsole receives the
				// recipient, the message, the command type, the number and the e-mail as extras.
				name = names.get(which); 
				try {
					SoundUtils.playVoice(parent, R.raw.gotit);
					dialog.dismiss(); 
					Intent intent  = new Intent(VoiceTranslate.this, VoiceResultConsole.class);
					intent.putExtra("recipant", name.name);
					intent.putExtra("message", message);
					intent.putExtra("type", commandType);
					intent.putExtra("phonenumber", name.number);
					intent.putExtra("email", name.email);
					startActivityForResult(intent, VOICECOMMAND_CODE);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}).create();	
	}


	Dialog dlg = null;
	private void showTutorial() {
		Intent intent  = new Intent(VoiceTranslate.this, TutorialConsole.class);
		startActivity(intent);	
	}
	
 
	/**
	 * Builds a dialog asking a new user whether to open the tutorial.
	 */
	private Dialog showTutorialDialog() throws Exception {

		// The OK button opens TutorialConsole. LATER only closes the dialog, so the offer returns
		// on the next launch while the tutorial setting is still true.
		return new AlertDialog.Builder(VoiceTranslate.this)
		.setTitle("New User?").setMessage("Want a Quick Tutorial?")
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(
					DialogInterface dialog, int whichButton) {
				showTutorial();
			}
		})
		.setNegativeButton("LATER", new DialogInterface.OnClickListener() {
			public void onClick(
					DialogInterface dialog, int whichButton) {
                  dialog.dismiss();
			}
		}).create();
	}

	/**
	 * Rows follow getCallNames, so which indexes callList directly. Tapping a row dials that
	 * contact's number straight away through callNumber.
	 */
	private Dialog showCallList() throws Exception {	
		String[] items = getCallNames();
		if (items == null) return null;
		return new AlertDialog.Builder(VoiceTranslate.this)
		.setIcon(R.drawable.smallicon).setTitle("Call List")
		.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				name = callList.get(which);
				try {
				    callNumber(name.number);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}).create();
	}

	/**
	 * Picking a contact stores it in name and sets syncFg. It then asks for the message, either by
	 * playing the saymessage prompt, whose completion callback starts the recognizer, or by
	 * starting the recognizer directly.
	 */
	private Dialog showSMSList() throws Exception {	
		String[] items = getCallNames();
		if (items == null) return null;
		return new AlertDialog.Builder(VoiceTranslate.this)
		.setIcon(R.drawable.smallicon).setTitle("SMS Contacts")
		.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				name = callList.get(which); 
				try {
					syncFg = true;
					if (UserPref.sound) {
						SoundUtils.playAsyncVoice(parent, R.raw.saymessage, ivoice);
					} else {
						startVoiceRecognitionActivity();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}).create();
	}	


	/**
	 * The e-mail counterpart of getCallNames. Item i, labelled "name (email)", lines up with
	 * emailList.get(i), and the result is an empty array when no contact has an e-mail address.
	 */
	public static String[] getEmailList() throws Exception {
		String[] items = null;
		Contact c = null;
		ArrayList<Contact> allnames = new ArrayList<Contact>();
		emailList = new ArrayList<Contact>();
		if (names != null) {
			for (int i = 0; i < names.size(); i++) {
				c = names.get(i);
				if (c.email != null) {
					allnames.add(c);
					emailList.add(c);
				}
			}
			items = new String[allnames.size()];
			for (int i = 0; i < allnames.size(); i++) {
				c = allnames.get(i);
				if (c.email != null) {
					items[i] = c.name + " (" + c.email + ")";
				}
			}
			return items;
		}	
		return items;
	}	

	/**
	 * Same flow as showSMSList, but rows come from getEmailList and the index is resolved through
	 * emailList.
	 */
	private Dialog showEmailList() throws Exception {	
		String[] items = getEmailList();
		if (items == null) return null;
		return new AlertDialog.Builder(VoiceTranslate.this)
		.setIcon(R.drawable.smallicon).setTitle("Email List")
		.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				name = emailList.get(which); 
				try {
					syncFg = true;
					if (UserPref.sound) {
						SoundUtils.playAsyncVoice(parent, R.raw.saymessage, ivoice);
				    } else {
				    	startVoiceRecognitionActivity();
				    }
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}).create();
	}	


	/**
	 * The speech flags act as a one-of-five mode switch: this method sets only speechEmail. When
	 * the list builder returns null, it plays the no-contact sound and shows an alert instead of
	 * the picker.
	 */
	private void processEmail() {
		speechSMS = false;
		speechEmail = true;
		speechTwitter = false;
		speechCall = false;
		speechCommand = false;
		try {
			Dialog dialog = showEmailList();
			if (dialog == null) {
				SoundUtils.playVoice(this, R.raw.nocontactfound);
				AlarmUtils.showLongAlertMessage(this, "No Contact in Phonebook");
			} else {
				dialog.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
	}	

	private void processCall() {
		speechSMS = false;
		speechEmail = false;
		speechTwitter = false;
		speechCall = true;
		speechCommand = false;
		try {
			// The picker is stored in dlg so that a later startVoiceRecognitionActivity can
			// dismiss it.
			dlg = showCallList();
			if (dlg == null) {
				SoundUtils.playVoice(this, R.raw.nocontactfound);
				AlarmUtils.showLongAlertMessage(this, "No Contact in Phonebook");
			} else {
				dlg.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
	}	

	/**
	 * A status update needs no recipient, so this mode goes straight to the recognizer.
	 */
	private void processTwitter() {
		speechSMS = false;
		speechEmail = false;
		speechTwitter = true;
		speechCall = false;
		speechCommand = false;
		startVoiceRecognitionActivity();

	}

	/**
	 * Clears the parsing state (contact, word pointer and shake flag) and selects command mode. It
	 * does not start the recognizer itself.
	 */
	private void processCommand() {
		currentContact = null;
		wordPointer = 0;
		shaking = false;
		speechSMS = false;
		speechEmail = false;
		speechTwitter = false;
		speechCall = false;
		speechCommand = true;
		syncFg = true;
	}

	/**
	 * The IVoice callback after a spoken prompt. The success flag is not checked; recognition
	 * starts either way.
	 */
	public void voiceCompletion(boolean success) {
		startVoiceRecognitionActivity();
	}

	/**
	 * The intent carries no extras, so the page address and title are placed in TutorialWebView's
	 * static fields before it starts.
	 */
	private void showAdvertisement() {
		Intent intent = new Intent(this, TutorialWebView.class);
		TutorialWebView.url2 = "http://www.ads.example/ads/ads2.html";
		TutorialWebView.title = "Advertisement";
		startActivity(intent);		
	}


	private void getUserEmail() throws Exception {
		
	}

	


	/**
	 * Sends through DataService using the device's phone number as the sender. The subject is
	 * "Message from " followed by that number.
	 */
	public static void sendEmail(String recipentName, String recipentEmail, String message) throws Exception {	
		DataService.sendGoogleAppEngineEmail(UserPref.phonenumber, recipentName, recipentEmail, message, "Message from " + UserPref.phonenumber);	
	}

	/**
	 * The contact picked most recently in any of the picker dialogs.
	 */
	Contact name = null;

	String commandType = "";

	/**
	 * Request code for VoiceResultConsole launches. onActivityResult handles only the recognizer
	 * code, so these results go straight to the superclass.
	 */
	int VOICECOMMAND_CODE = 1000;

	private ShortCut checkShortCut(String shortcutName) {


		return null;
	}	


	/**
	 * Maps the first word of a recognized command to a type by prefix. Branches are tested in
	 * order and the first hit wins. For example, "text" matches "tex" and gives SMS, "tweet"
	 * passes the earlier branches and gives TWITTER, "email" gives EMAIL, and "phone" matches "p"
	 * and gives SMS. Matching is case-sensitive, so "Text" gives null, and so does any word that
	 * matches nothing. command must be non-null.
	 */
	private String getCommandType(String command) throws Exception  {
		String commandType = null;
		if (command.startsWith("tx") || command.startsWith("ap") 
				|| command.startsWith("texas") || command.startsWith("sms")
				|| command.startsWith("tex") || command.startsWith("ta") 
				|| command.startsWith("sax") || command.startsWith("sex")
				|| command.startsWith("tax") || command.startsWith("p") 
		) {
			commandType = "SMS";
		} else if (command.startsWith("e") || command.startsWith("gm")) {
			commandType = "EMAIL";				
		} else if (command.startsWith("call") || command.startsWith("co") || command.startsWith("ca")) {
			commandType = "CALL";									
		} else if (command.startsWith("im")) {
			commandType = "IM";									
		} else if (command.startsWith("tw")  || command.startsWith("ceda") || command.startsWith("rita")
				|| command.startsWith("vi")  || command.startsWith("speed") || command.startsWith("fri")
				|| command.startsWith("fre") || command.startsWith("sw") || command.startsWith("te")
				|| command.startsWith("tr") || command.startsWith("te")
				) {
			commandType = "TWITTER";									
		} 
		return commandType;

	}

	/**
	 * ACTION_CALL places the call without a confirmation screen, which requires the CALL_PHONE
	 * permission.
	 */
	private void callNumber(String number) throws Exception {
		Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		startActivity(i);
	}

	/**
	 * Only successful recognizer results are processed. A cancelled recognition or a result for
	 * another request code goes directly to the superclass. Clearing speaking and shaking marks
	 * the listening step as over before the phrases are forwarded.
	 */
	protected void onActivityResult(int requestCode,
			int resultCode,
			Intent data) {
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			ArrayList<String> matches = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			voiceRecognitionMsg = "";
			shaking = false;
			speaking = false;
			try {
				processMessage(matches);
			} catch (Exception ex) {
				ex.printStackTrace();
				enterLog(ex.getMessage());
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Joins every alternative phrase the recognizer returned into one string, each token followed
	 * by a space. For example, ["hello world", "hello word"] becomes "hello world hello word ". A
	 * null list still opens VoiceResultConsole with an empty message.
	 */
	private void processMessage(ArrayList<String> words) {
		String str = "";
		if (words != null) {
			for (int i = 0; i < words.size(); i++) {
				String cmd = words.get(i);
				StringTokenizer st = new StringTokenizer(cmd, " ");
				while (st.hasMoreElements()) {
					String s = (String) st.nextElement();
					str += s + " ";
				}
			}
		}
		Intent intent  = new Intent(VoiceTranslate.this, VoiceResultConsole.class);
		intent.putExtra("message", str);
		voiceFailedCount = 0;
		startActivityForResult(intent, VOICECOMMAND_CODE);
	}	

	int voiceFailedCount = 0;
	protected void onStop() {
		super.onStop();
	}

	public UserPref getUserPref() {
		return pref;
	}

	/**
	 * Static and built on parent, so it works only after onCreate. Its String parameter keeps it
	 * separate from Activity.showDialog(int), which showEULA and showRegistration call for managed
	 * dialogs.
	 */
	private static Dialog showDialog(String msg) throws Exception {
		return new AlertDialog.Builder(parent)
		.setTitle("Info").setMessage(msg)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(
					DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		}
				)
				.create();
	}

	private static void showDialogText(String msg) throws Exception {
		Dialog dlg = showDialog(msg);
		if (dlg != null) dlg.show();
	}
	
	/**
	 * Cuts the message to its first 140 characters, so a 200-character text sends characters 0 to
	 * 139. A null message passes through unchanged. The PendingIntent is used as the sent notice
	 * and reopens this activity.
	 */
	public static void sendSMSMessage(String recipantnumber, String message) throws Exception {
		
		if (message != null){
			int maxSMSLength = 140;
			int endIndex = Math.min(maxSMSLength, message.length());
			message = message.substring(0, endIndex);
		}
		PendingIntent pi = PendingIntent.getActivity(parent, 0,
				new Intent(parent, VoiceTranslate.class), 0);                
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(recipantnumber, null, message, pi, null);
	}

	/**
	 * Goes through Activity.showDialog(int), which builds the dialog once through onCreateDialog
	 * and reuses it on later calls.
	 */
	private void showEULA() throws Exception {
		showDialog(DIALOG_EULA);
	}	
	

	/**
	 * Requests the registration dialog up to three times and stops once registrationWorks is true.
	 */
	private void showRegistration() throws Exception {
		for (int i = 0; i < 3; i++) {
			showDialog(DIALOG_REGISTRATION);
			if (registrationWorks) break;
		}
	}

	/**
	 * The Cancel handler is empty; AlertDialog buttons dismiss the dialog on their own.
	 */
	private Dialog showSpeechDialog(String msg) throws Exception {
		return new AlertDialog.Builder(this)
		.setTitle("Sorry, don't understand!").setMessage(msg)
		.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(
					DialogInterface dialog, int whichButton) {

			}
		}
				)
				.create();
	}
	boolean registrationWorks = false;
	/**
	 * Called by Activity.showDialog(int) for each id. An id with no case here returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_EULA:

			return new AlertDialog.Builder(VoiceTranslate.this)
			.setTitle("License Agreement").setMessage(R.string.eula)
			.setPositiveButton("ACCEPT", new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog, int whichButton) {
					// Restores pause and sound, then saves "eula" as "Y" so initPreference skips
					// the license on later launches. The tutorial offer follows when tutorials are
					// enabled.
					UserPref.pause = false;
					UserPref.sound = true;
					Editor editor = UserPref.preference.edit();
					editor.putString("eula", "Y");
					editor.commit();
					UserPref.pref_eula = "Y";
					if (UserPref.showTutorial) {
						try {
							Dialog dlg = showTutorialDialog();
							if (dlg != null) dlg.show();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			})
			.setNegativeButton("DECLINE", new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog, int whichButton) {
					// Declining closes the activity after a thank-you alert.
					AlarmUtils.showAlertMessage(parent, "Thank you for considering Voice Translator");
					finish();
				}
			}).create();


		case DIALOG_DISCLAIMER:
			return new AlertDialog.Builder(VoiceTranslate.this)
			.setTitle("Disclaimer")
			.setMessage("You agree to the terms of use at www.terms.example. In brief, you use ISearch at your own choice and risk. Acme Apps Inc. and its suppliers assume no responsibility for any liability, damages, financial losses, and safety resulting from such use.")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog, int whichButton) {
				}
			})
			.create();

		case DIALOG_UPGRADE:
			// Yes opens an app-store search. Later does nothing except close the dialog.
			return new AlertDialog.Builder(VoiceTranslate.this)
			.setTitle("Upgrade Available")
			.setMessage("Do you wish to upgrade to newer version?")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog, int whichButton) {
					try {
						Intent myIntent =new Intent(Intent.ACTION_VIEW, 
								Uri.parse("http://market.android.com/search?q=iSearch"));
						startActivity(myIntent);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			})
			.setNegativeButton("Later", new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog, int whichButton) {

				}
			}).create();

		case DIALOG_ZIPCODE:
			// The entry view is final so the OK handler can read the zipcode field after the
			// dialog closes.
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(
					R.layout.alert_dialog_text_entry, null);
			return new AlertDialog.Builder(VoiceTranslate.this)
			.setTitle("No Location Found - Use Zipcode Instead")			
			.setView(textEntryView).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					EditText zipcodeField = (EditText) textEntryView.findViewById(R.id.zipcode);
					String zipcode = zipcodeField.getText().toString();
					try {
						// Each coordinate string is parsed only when it is longer than one
						// character. Location is stored only when both values are non-zero. For
						// example, ["37.4", "-122.1"] is stored, but ["0", "5"] leaves latitude at
						// 0 and stores nothing. A malformed number throws NumberFormatException,
						// which is caught and printed.
						String[] coordinate = DataService.getLocation(zipcode);
						if (coordinate != null) {
							double lat = 0, lg = 0;
							String latString = coordinate[0];
							String lngString = coordinate[1];
							if (latString != null && latString.length() > 1) {
								lat = Double.parseDouble(latString);
							}
							if (lngString != null && lngString.length() > 1) {
								lg = Double.parseDouble(lngString);
							}
							if (lat != 0 && lg != 0) {
								UserPref.latitude = lat;
								UserPref.longitude = lg;
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.create();					
		}
		return null;
	}

	/**
	 * getPreferences gives this activity's private settings file. Each key is read when present;
	 * when missing, a default is written and committed. A missing "eula" key is written as "N",
	 * which makes init show the license on first run. True/false settings are stored as strings,
	 * and any value other than "true" counts as false.
	 */
	private void initPreference() {
		SharedPreferences prefs = getPreferences(Activity.MODE_PRIVATE);
		if (prefs != null) {
			UserPref.preference = prefs;
			if (prefs.contains("eula")) {
				UserPref.pref_eula = prefs.getString("eula", "Y");
			} else {
				Editor editor = prefs.edit();
				editor.putString("eula", "N");
				editor.commit();
				UserPref.pref_eula = "N";
			}
			if (prefs.contains("lang")) {
				UserPref.languageIndexStr = prefs.getString("lang", "0");
				try {
					// If the saved index cannot be parsed, languageIndex keeps its previous value.
					UserPref.languageIndex = Integer.parseInt(UserPref.languageIndexStr);
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
				}
			} else {
				Editor editor = prefs.edit();
				editor.putString("lang", "0");
				editor.commit();
				try {
					UserPref.languageIndex = 0;
					UserPref.languageIndexStr = "0";
				} catch (NumberFormatException ex) {
					ex.printStackTrace();
				}
			}			

			if (prefs.contains("twitteraccount")) {
				UserPref.twitteraccount = prefs.getString("twitteraccount", "unknown");
			} else {
				// When the Twitter keys are missing, only the saved default is written; the
				// UserPref fields stay as they were, and initTwitter uses those.
				Editor editor = prefs.edit();
				editor.putString("twitteraccount", "unknown");
				editor.commit();
			}
			if (prefs.contains("twitterpassword")) {
				UserPref.twitterpassword = prefs.getString("twitterpassword", "unknown");
			} else {
				Editor editor = prefs.edit();
				editor.putString("twitterpassword", "unknown");
				editor.commit();
			}
			// No default is written for trackerid; init supplies one when needed.
			if (prefs.contains("trackerid")) {
				UserPref.trackerid = prefs.getString("trackerid", "");
			}
			if (prefs.contains("audio")) {
				if (prefs.getString("audio", "true").equalsIgnoreCase("true")) {
					UserPref.sound = true;
				} else {
					UserPref.sound = false;
				}
			} else {
				Editor editor = prefs.edit();
				editor.putString("audio", "true");
				editor.commit();
				UserPref.sound = true;
			}
			if (prefs.contains("autotext")) {
				if (prefs.getString("autotext", "false").equalsIgnoreCase("true")) {
					UserPref.autotext = true;
				} else {
					UserPref.autotext = false;
				}
			} else {
				Editor editor = prefs.edit();
				editor.putString("autotext", "false");
				editor.commit();
				UserPref.autotext = false;
			}	
			if (prefs.contains("tutorial")) {
				if (prefs.getString("tutorial", "true").equalsIgnoreCase("true")) {
					UserPref.showTutorial = true;
				} else {
					UserPref.showTutorial = false;
				}
			} else {
				Editor editor = prefs.edit();
				editor.putString("tutorial", "true");
				editor.commit();
				UserPref.showTutorial = true;
			}					
			if (prefs.contains("hint1")) {
				if (prefs.getString("hint1", "true").equalsIgnoreCase("true")) {
					UserPref.showHint1 = true;
				} else {
					UserPref.showHint1 = false;
				}
			} else {
				Editor editor = prefs.edit();
				editor.putString("hint1", "true");
				editor.commit();
				UserPref.showHint1 = true;
			}							
		}
	}

	protected void onResume() {
		super.onResume();
		enterLog("========= onResume ");
		// Restores the banner image that translateListener switched when recognition began.
		banner.setBackgroundResource(R.drawable.start);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();

		// Relies on parent, which is still this activity at this point.
		AlarmUtils.showAlertMessage(parent, "Thank you for using Voice Translator");
	}

	private void enterLog(String msg) {
		// Replaces a null message, such as a null exception message passed from onActivityResult,
		// so a line is still logged.
		if (msg == null) msg = "msg is null";
		Log.d(toString(), msg);
	}
	
	Menu mainMenu = null;
	

	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		mainMenu = menu;

		// Item ids 1 to 3 are the cases handled in onOptionsItemSelected.
		menu.add(0,1,1, "Learn Languages").setIcon(R.drawable.about);
		menu.add(0,2,2, "Twitter Setup").setIcon(R.drawable.twitter);
		menu.add(0,3,3, "Help").setIcon(R.drawable.help);
		return result;
	}	

	/**
	 * Id 1 opens the language picker, id 2 opens TwitterRegister, and id 3 shows help text in
	 * InfoConsole under the "txt" key. The superclass result is returned in every case.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		Dialog dlg = null;
		switch (item.getItemId()) {
		case 1:
			try {
				dlg = showLanguageList();
				if (dlg != null) {
					dlg.show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}			
			break;
		case 2:
			Intent intent  = new Intent(VoiceTranslate.this, TwitterRegister.class);
            startActivity(intent);
			break;	
		case 3:
			String txt = "Voice Translator is a voice recognition translator application developed by Acme Apps Inc.\n\n";
			Bundle args = new Bundle();
			args.putString("txt", txt);
			Intent infoIntent = new Intent(this, InfoConsole.class);
			infoIntent.putExtras(args);
			startActivity(infoIntent);
			break;						
		default:
		}
		return super.onOptionsItemSelected(item);
	}
	
	double longitude = 0, latitude = 0;
	float speed = 0;
	final double PROXIMITY_DIAMETER = 0.004d;
	private InitLocationListener mLocationListener = null;
	/**
	 * Sets UserPref.pause while the phone rings and clears it when the line goes idle. An off-hook
	 * state leaves pause unchanged.
	 */
	public class MyPhoneStateListener extends PhoneStateListener {
		Context context; 
		public void onCallStateChanged(int state, String incomingNumber) {
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				UserPref.pause = true;
			} else if (state == TelephonyManager.CALL_STATE_IDLE) {
				UserPref.pause = false;
			} 
		}
	}
	
	public double lastgoodlatitude = -1;
	public double lastgoodlongitude = -1;
	public double lastLatitude = -1;
	public double lastLongitude = -1;
	public double altitude = -1;
	public float course = -1;
	public String direction = "";
	public String gpsSource = null;
	private int gpsCounter = 0;
	/**
	 * Gates reverse geocoding in processLocation. It is turned off once a city is found.
	 */
	private boolean checkAddressFg = true;
	InitLocationListener mLocationListenerGps = null;
	InitLocationListener mLocationListenerNetwork = null;
	/**
	 * gpsCounter rises twice per fix, so reverse geocoding first runs on the third fix: counter
	 * values 1 and 2, then 3 and 4, then 5, which passes the > 3 test. Once an address with a city
	 * is found, lookups stop and both listeners are removed. Accuracy above 100 m is labelled
	 * "Cell", anything else "Satellite". All results are copied into UserPref.
	 */
	private void processLocation(Location location) {
		gpsCounter++;
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		if (coder != null && checkAddressFg && location.getAccuracy() >= 0 && gpsCounter > 3) {
			try {
				List<Address> addresses = coder.getFromLocation(latitude, longitude, 2);
				if (addresses != null && addresses.size() > 0) {
					Address addr = addresses.get(0);
					UserPref.countryCode = addr.getCountryCode();
					UserPref.countryName = addr.getCountryName();
					UserPref.county = addr.getSubAdminArea();
					UserPref.city = addr.getLocality();
					if (UserPref.city != null) {
						checkAddressFg = false;
						if (locationManager != null && gpsCounter > 3) {
							if (mLocationListenerGps != null) locationManager.removeUpdates(mLocationListenerGps);
							if (mLocationListenerNetwork != null) locationManager.removeUpdates(mLocationListenerNetwork);
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}								
		}
		speed = location.getSpeed();
		UserPref.lastRecordedSpeed = speed;
		if (location.getAccuracy() > 100) {
			gpsSource = "Cell";
		} else {
			gpsSource = "Satellite";
		}
		altitude = location.getAltitude();
		course = location.getBearing();
		gpsCounter++;
		// The check runs after the second increment, when the counter is even, so it passes every
		// 25 fixes and turns address lookup back on.
		if ((gpsCounter % 50) == 0) checkAddressFg = true;
		if (course == Float.NaN) {
			direction = "Unknown";
		} else if (course >= 337.5) { 
			direction = "N";
		} else if (course <= 22.5) { 
			direction = "N";
		} else if (course > 22.5 && course <= 67.5) { 
			direction = "NE";
		} else if (course > 67.5 && course <= 112.5) { 
			direction = "E";
		} else if (course > 112.5 && course <= 157.5) { 
			direction = "SE";
		} else if (course > 157.5 && course <= 202.5) { 
			direction = "S";
		} else if (course > 202.5 && course <= 247.5) { 
			direction = "SW";
		} else if (course > 247.5 && course <= 292.5) { 
			direction = "W";
		} else if (course > 292.5 && course < 337.5) { 
			direction = "NW";
		} else if (course < 0) { 
			direction = "Unknown";
		} 
		UserPref.latitude = latitude;
		UserPref.longitude = longitude;
		UserPref.altitude = altitude;
		UserPref.speed = speed;
		UserPref.course = course;
		UserPref.direction = direction;
		UserPref.gpssource = gpsSource;
	}	
	
	/**
	 * Registers listeners only for providers that are enabled right now, with UserPref.GPSSpeed as
	 * the minimum time between updates and a 5 m minimum distance. The last known GPS fix, if
	 * there is one, is processed at once. Any failure sets locationManager back to null, which
	 * makes processLocation skip removing listeners.
	 */
	private void initGPSProvider() throws Exception {
		locationManager = null;
		try {			
			coder = new Geocoder(this);
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			if (locationManager == null) {
				throw new Exception("GPS location manager is null");
			}
			boolean gpsFg = false, networkFg = false;
			
			List<String> providernames = locationManager.getProviders(true);
			if (providernames != null) {
				for (int i = 0; i < providernames.size(); i++) {
					String provider = providernames.get(i);
					if (provider.equalsIgnoreCase("gps")) {
						gpsFg = true;
					} else if (provider.equalsIgnoreCase("network")) {
						networkFg = true;
					}
				}
			}
			if (networkFg) {
				mLocationListenerNetwork = new InitLocationListener();
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, UserPref.GPSSpeed, 5, mLocationListenerNetwork);
			}			
			if (gpsFg) {
				mLocationListenerGps = new InitLocationListener();
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UserPref.GPSSpeed, 5, mLocationListenerGps);
			}
			Location loc = locationManager.getLastKnownLocation("gps");
			if (loc != null) {
				processLocation(loc);
			} else {
				Log.e(toString(), "Last known location null");
			}
		} catch (Exception ex) {
			locationManager = null;
			Log.d(toString(), "Failed to start GPS provider " + ex.getMessage());
		}
	}
	
	Geocoder coder = null;
	/**
	 * Forwards each non-null fix to processLocation. Provider status changes are ignored.
	 */
	private class InitLocationListener  implements LocationListener {

		public void onLocationChanged(Location loc) {
			if (loc == null) {
				Log.e(toString(), "location is null");
			} else {
				VoiceTranslate.this.processLocation(loc);
			}			
		}

		public void onProviderDisabled(String provider) {

		}

		public void onProviderEnabled(String provider) {

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}
}
