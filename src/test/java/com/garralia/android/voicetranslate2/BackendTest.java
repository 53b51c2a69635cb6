/*
 * Exercises the news parsers, DataService calls against WebServer, server failover and the
 * DBHelper tables, mostly after launchAccepted has started the app. Each test begins from the base
 * class's reset of DataService.servername, failover and failedCounter and an empty WebServer.down
 * set, so failure counting and server choice start over.
 */
package com.garralia.android.voicetranslate2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.garralia.android.utils.DBHelper;

import java.util.ArrayList;

import org.junit.Test;

import stubs.Phone;
import stubs.WebServer;

/** Jobs 15 to 17: news search, the app's backend, activity history and shortcuts. */
public class BackendTest extends OnThePhone {
    @Test
    public void newsSearchesGiveTitlesSummariesUrlsAndSources() throws Exception {
        // The parser runs its search when it is built; the getters read what it found.
        // getNewsListing holds News items whose content matches the summary.
        GoogleNewsParser google = new GoogleNewsParser("flu vaccine");
        assertArrayEquals(new String[] { "New vaccine against the H1N1 flu approved" }, google.getNewsTitles());
        assertArrayEquals(new String[] { "The vaccine will reach clinics next month." }, google.getNewsSummary());
        assertEquals("http://news.example/science/h1n1-vaccine", google.getNewsURL(0));
        assertEquals("The vaccine will reach clinics next month.", ((News) google.getNewsListing().get(0)).content);
        YahooNewsParser yahoo = new YahooNewsParser("flu");
        assertEquals(3, yahoo.getNewsTitles().length);
        assertEquals("Doctors see more flu cases than usual for October.", yahoo.getNewsSummary()[0]);
        assertEquals("Health Daily", yahoo.getNewsSources()[0]);
        assertEquals("http://news.example/city/schools-reopen", yahoo.getNewsURL(2));
        // Only three results exist, so index 3 gives null instead of throwing.
        assertNull(yahoo.getNewsURL(3));
    }

    @Test
    public void backendAnswersLocationFluFiguresLevelAndMessages() throws Exception {
        launchAccepted();
        assertArrayEquals(new String[] { "37.7725", "-122.4091" }, DataService.getLocation("94103"));
        // An unknown postal code gives an array of two nulls, not null, so callers can still index
        // both positions.
        assertArrayEquals(new String[2], DataService.getLocation("00000"));
        // The last argument is null for both cities; the figures depend only on the city given.
        assertEquals("312 confirmed cases, 4 deaths", DataService.getFluStats("US", "United States", "San Francisco", null));
        assertEquals("43771 confirmed cases, 302 deaths", DataService.getFluStats("US", "United States", "Boston", null));
        assertEquals(6, DataService.getH1N1PandemicLevel());
        // The messages are stored in UserPref first because getMessage looks keys up in that list.
        UserPref.messages = DataService.getSymptomMessages();
        assertEquals(3, UserPref.messages.size());
        assertEquals("A dry cough that lasts several days", DataService.getMessage("COUGH"));
        assertNull(DataService.getMessage("rash"));
    }

    @Test
    public void authenticationGivesATokenOnlyAfterRegistration() throws Exception {
        launchAccepted();
        // A token that was never registered is refused, and the refusal leaves the stored token as
        // it was.
        UserPref.token = "1234567890ab";
        assertEquals("DENIED", DataService.authenticate());
        assertEquals("1234567890ab", UserPref.token);
        // After register, authenticate succeeds, and the token in UserPref equals the one
        // WebServer recorded for Phone.LINE_NUMBER.
        DataService.register();
        assertEquals("OK", DataService.authenticate());
        assertEquals(WebServer.registrations.get(Phone.LINE_NUMBER).get("token"), UserPref.token);
    }

    @Test
    public void repeatedFailuresMoveTheCallsToTheBackupServer() throws Exception {
        // With the main server down, the first two failures give empty or zero answers and keep
        // the main server. The third failing call, still aimed at the main server, moves
        // servername to the backup, and the next request then succeeds there.
        WebServer.down.add("main-server.example");
        assertTrue(DataService.getSymptomMessages().isEmpty());
        assertEquals(0, DataService.getH1N1PandemicLevel());
        assertEquals("http://main-server.example", DataService.servername);
        DataService.sendHTTPData(DataService.servername + "/DataManager?action=get&key=h1n1status");
        assertEquals("http://backup-server.example", DataService.servername);
        assertEquals(6, DataService.getH1N1PandemicLevel());
    }

    @Test
    public void historyAndShortcutsAreKeptInTheDatabaseTheAppOpens() throws Exception {
        launchAccepted();
        // insertInfo writes a history row; the query reads three of its columns back from the
        // table the app opened.
        DBHelper.insertInfo("SMS", "sent", "Bob Chen", null, "5550102", "hello");
        Cursor c = DBHelper.db.rawQuery("select type, recipant, message from " + DBHelper.dbTable, null);
        c.moveToFirst();
        assertEquals("SMS|Bob Chen|hello", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2));
        ShortCut home = new ShortCut();
        home.shortcutname = "home";
        home.recipant = "Alice Martin";
        home.type = "SMS";
        home.message = "on my way";
        DBHelper.insertShortCut(home);
        ArrayList<ShortCut> all = DBHelper.retrieveAllShortCuts();
        assertEquals(1, all.size());
        // A retrieved shortcut is compared through its display text, not as the same object.
        assertEquals(home.display(), all.get(0).display());
        // Deleting by shortcut name removes the only row, so the list comes back empty.
        DBHelper.deleteShortCut("home");
        assertEquals(0, DBHelper.retrieveAllShortCuts().size());
    }
}
