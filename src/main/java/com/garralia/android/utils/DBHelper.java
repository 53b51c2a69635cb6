/*
 * Keeps a single static SQLiteDatabase and uses it to log activity records and to store, delete
 * and list shortcuts. setDatabase must be called first; until then every method throws "Database
 * is null". Insert and delete errors are caught and printed, so callers only see the null-database
 * failure. Query errors in retrieveAllShortCuts do reach the caller.
 */
package com.garralia.android.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garralia.android.voicetranslate2.ShortCut;

import java.util.ArrayList;

public class DBHelper {

    /**
     * Shared by every method; stays null until setDatabase is called.
     */
    public static SQLiteDatabase db = null;
    public static String dbase = "voicelinkDB";
    public static String dbTable = "activityhistory";
    public static String dbTable2 = "shortcuts";

    public static int MAX_GPS_RECORDS = 200;

    public static void setDatabase(SQLiteDatabase _db) {
        db = _db;
    }

    /**
     * Adds one row to the activity history table, stamped with the current time. Only a null
     * database reaches the caller; SQLiteDatabase.insert reports other failures by returning -1,
     * and that result is ignored.
     */
    public static void insertInfo(String type, String status, String recipantname, String email,
            String phonenumber, String message) throws Exception {
        if (db == null) {
            throw new Exception("Database is null");
        }

        try {
            if (db == null) {
                throw new Exception("Database is null");
            }

            // Stored in activitytime as epoch milliseconds.
            java.util.Date dt = new java.util.Date();
            long tm = dt.getTime();

            ContentValues content = new ContentValues();

            content.put("type", type);

            content.put("activitytime", tm);
            content.put("status", status);
            content.put("recipant", recipantname);
            content.put("phonenumber", phonenumber);
            content.put("email", email);
            content.put("message", message);

            db.insert(dbTable, null, content);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the ShortCut fields into columns; note that the field type is stored in the column
     * messagetype.
     */
    public static void insertShortCut(ShortCut shortcut) throws Exception {
        if (db == null) {
            throw new Exception("Database is null");
        }

        try {
            if (db == null) {
                throw new Exception("Database is null");
            }

            ContentValues content = new ContentValues();

            content.put("recipant", shortcut.recipant);
            content.put("shortcutname", shortcut.shortcutname);
            content.put("messagetype", shortcut.type);
            content.put("message", shortcut.message);

            db.insert(dbTable2, null, content);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row whose shortcutname matches, so duplicate names all go at once and an
     * unknown name changes nothing. The name is passed as a bound parameter rather than joined
     * into the SQL.
     */
    public static void deleteShortCut(String name) throws Exception {
        if (db == null) {
            throw new Exception("Database is null");
        }

        try {

            String sql = "delete from " + dbTable2 + " where shortcutname = ?";

            db.execSQL(sql, new Object[] { name });

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns a list that may be empty but is never null; rows come back in the database's own
     * order.
     */
    public static ArrayList<ShortCut> retrieveAllShortCuts() throws Exception {
        if (db == null) {
            throw new Exception("Database is null");
        }

        ArrayList<ShortCut> store = new ArrayList<ShortCut>();

        // The getString indexes 0 to 3 below depend on this column order.
        String[] columns = new String[] {
                "shortcutname", "recipant", "messagetype", "message"
        };

        Cursor c = db.query(dbTable2, columns, null, null, null, null, null);

        if (c.getCount() > 0) {
            int rownum = c.getCount();

            c.moveToFirst();

            // The row count comes from getCount, and the cursor moves forward after each row is
            // read.
            for (int i = 0; i < rownum; i++) {

                ShortCut shortcut = new ShortCut();

                shortcut.shortcutname = c.getString(0);
                shortcut.recipant = c.getString(1);
                shortcut.type = c.getString(2);
                shortcut.message = c.getString(3);

                store.add(shortcut);

                c.moveToNext();
            }
            c.close();
            return store;
        }
        c.close();
        return store;

    }

}
