/*
 * Loads people rows, numbered from 1 in file order, and their email and postal rows once. query
 * ignores selection and its arguments and returns every row of the table, unlike the platform
 * contacts provider, which filters by them.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Contacts;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the phone book: the content provider of the authority "contacts", serving
 * Contacts.People rows (_id, name, number) and Contacts.ContactMethods rows (person,
 * display_name, kind, data) from stubs/data/contacts.txt.
 */
public class ContactsProvider extends ContentProvider {
    final List<Map<String, Object>> people = new ArrayList<>();
    final List<Map<String, Object>> methods = new ArrayList<>();

    @Override
    public boolean onCreate() {
        try {
            for (String line : Files.readAllLines(Paths.get("stubs/data/contacts.txt"))) {
                if (line.startsWith("#")) continue;
                String[] f = line.split("\\|", -1);
                int id = people.size() + 1;
                people.add(row("_id", id, "name", f[0], "number", f[1].isEmpty() ? null : f[1]));
                if (!f[2].isEmpty()) methods.add(row("person", id, "display_name", f[0], "kind", Contacts.KIND_EMAIL, "data", f[2]));
                if (!f[3].isEmpty()) methods.add(row("person", id, "display_name", f[0], "kind", Contacts.KIND_POSTAL, "data", f[3]));
            }
            return true;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) row.put((String) pairs[i], pairs[i + 1]);
        return row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Map<String, Object>> rows = new ArrayList<>(uri.getPath().startsWith("/people") ? people : methods);
        if (sortOrder != null) {
            // Sorts by the first word of the sort order only, so ASC or DESC is ignored.
            String column = sortOrder.split(" ")[0];
            rows.sort(Comparator.comparing(r -> String.valueOf(r.get(column))));
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> r : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = r.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
