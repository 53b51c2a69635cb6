/*
 * Calls StringUtils, Message and DataService timestamp formatting directly, with no app launched,
 * covering distance and bearing arithmetic, compass names, text cleaning and date formatting.
 */
package com.garralia.android.voicetranslate2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garralia.android.utils.StringUtils;

import java.util.GregorianCalendar;

import org.junit.Test;

/** Job 18: the helpers. */
public class HelpersTest {
    @Test
    public void distancesAndDirections() {
        // One degree of latitude at the equator comes out near 110951 metres, checked to within
        // 200.
        double metres = StringUtils.distanceTo(0, 0, 1, 0);
        assertEquals(110951, metres, 200);
        // Miles are the metre distance divided by 1609.344.
        assertEquals(metres / 1609.344, StringUtils.distanceToInMile(0, 0, 1, 0), 0.001);
        // 10 km gives 6.21 miles; text that is not a number gives 0 instead of an exception.
        assertEquals(6.21, StringUtils.convertKMtoMileNumeric("10"), 0.001);
        assertEquals(0, StringUtils.convertKMtoMileNumeric("ten"), 0);
        // A step north gives 90 degrees and a step east gives 0, so the angle is counted from
        // east.
        assertEquals(90, StringUtils.directionTo(0, 0, 1, 0), 0.001);
        assertEquals(0, StringUtils.directionTo(0, 0, 0, 1), 0.001);
        // Each row holds a target latitude and longitude as seen from 0,0, then the short and the
        // long compass name; all four direction calls must agree on every row.
        String[][] compass = { { "1", "0", "N", "North" }, { "0", "1", "E", "East" }, { "-1", "-1", "SW", "South West" },
                { "1", "-1", "NW", "North West" }, { "-1", "0", "S", "South" } };
        for (String[] c : compass) {
            double lat = Double.parseDouble(c[0]), lng = Double.parseDouble(c[1]);
            assertEquals(c[2], StringUtils.getDirection(0, 0, lat, lng));
            assertEquals(c[3], StringUtils.convertDirection(c[2]));
            assertEquals(c[3], StringUtils.getDirectionVerbose(0, 0, lat, lng));
            assertEquals(c[3], StringUtils.getDirectionVerboseDebug(0, 0, lat, lng));
        }
    }

    @Test
    public void textHelpers() throws Exception {
        assertEquals("France", StringUtils.getCountryName("fr"));
        assertNull(StringUtils.getCountryName("XX"));
        // Tags are dropped, the &#39; and &quot; entities become quote characters, a br tag
        // becomes a carriage return and a newline becomes a space.
        assertEquals("Flu season's\rstart \"now\"", StringUtils.stripHTMLTags("<b>Flu</b> <a href=\"/flu\">season</a>&#39;s<br/>start\n&quot;now&quot;"));
        assertEquals("hello", StringUtils.trimTextString("<Text: hello>"));
        // Repeated and leading spaces produce no empty words; an empty string gives null, not an
        // empty array.
        assertArrayEquals(new String[] { "see", "you" }, StringUtils.getSeperateWords(" see  you"));
        assertNull(StringUtils.getSeperateWords(""));
        // The match ignores case and surrounding spaces, null counts as opting out, and a word
        // that only contains "out" does not.
        assertTrue(StringUtils.isOptOut(" OUT "));
        assertTrue(StringUtils.isOptOut(null));
        assertFalse(StringUtils.isOptOut("outside"));
        // cleanString turns spaces into underscores and cleanDate turns them back.
        assertEquals("New_York", StringUtils.cleanString("New York"));
        assertEquals("New York", StringUtils.cleanDate("New_York"));
        // The text before "|" becomes the key, and the rest has its "<Text: ...>" wrapper removed;
        // without a "|" the key stays null.
        Message message = new Message("fever|<Text: A temperature of 38 C>");
        assertEquals("fever", message.key);
        assertEquals("A temperature of 38 C", message.data);
        assertNull(new Message("no separator").key);
    }

    @Test
    public void timestampsReadMonthDayYearAndTwelveHourTime() throws Exception {
        // GregorianCalendar months start at 0, so 5 is June; hour 14 prints as 02 PM and hour 0 as
        // 12 AM.
        assertEquals("06-01-2009 02:05 PM", DataService.longToTimestampString(new GregorianCalendar(2009, 5, 1, 14, 5).getTimeInMillis()));
        assertEquals("11-23-2009 12:07 AM", DataService.longToTimestampString(new GregorianCalendar(2009, 10, 23, 0, 7).getTimeInMillis()));
    }
}
