/*
 * Provides static helpers for tidying text from markup and underscore-encoded values, naming
 * compass directions, measuring distance between latitude/longitude points, and looking up a
 * country name from a two-letter code. The direction helpers call directionTo, which returns an
 * angle counterclockwise from east. getDirection maps that angle straight to a short code, while
 * getDirectionVerbose first turns it into a clockwise compass bearing. distanceTo and
 * distanceToInMile use the haversine central angle, then scale it by globeRadiusOfCurvature at the
 * mean latitude, built from radians, square and the two globe radius constants. The only shared
 * state is the static final constants, so calls need no set-up and can come in any order.
 */
package com.garralia.android.utils;

import java.util.StringTokenizer;

@SuppressWarnings("unused")
public class StringUtils {

	/**
	 * Returns true when the status is missing, empty or the opt out keyword.
	 */
	public static boolean isOptOut(String givenMessage){
		// The empty check runs before trimming, so a whitespace-only message passes it and is then
		// compared as an empty string, giving false rather than true.
		if(givenMessage == null  || givenMessage.equals(""))
			return true;
		
		String testMessage = givenMessage.trim();
		// Trimming before a case-insensitive match means " OUT " and "Out" count as opt out, while
		// "outside" or "out now" do not.
		return (testMessage.equalsIgnoreCase("out"));
	}

	/**
	 * Removes the "<Text: " prefix and every ">" character, then trims. For example, "<Text:
	 * hello>" becomes " hello " and then "hello". A null argument throws NullPointerException at
	 * the first replaceAll.
	 */
	public static String trimTextString(String data) {
		// replaceAll takes a regular expression, but neither pattern here has a metacharacter, so
		// both match literally. Each match becomes a space rather than nothing, so words on either
		// side of a removed marker stay apart.
		data = data.replaceAll("<Text: ", " ");
		data = data.replaceAll(">", " ");
		// The trim drops the padding spaces left by the two replacements at the ends of the
		// string.
		data = data.trim();
		return data;
	}
	
	/**
	 * Turns underscores into spaces and returns everything from the first space onward, leading
	 * space included. For example, "day_10:30" gives " 10:30". Null gives an empty string.
	 */
	public static String cleanTimeStampWithDate(final String dt) {
		if (dt == null)
			return "";
		else {
			String s = dt;
			s = s.replace('_', ' ');
			// indexOf returns -1 when the string has neither an underscore nor a space, and
			// substring(-1) then throws StringIndexOutOfBoundsException, so input must contain one
			// of them.
			s = s.substring(s.indexOf(" "));
			return s;
		}
	}

	/**
	 * Underscores become spaces, the reverse of cleanString. Null gives an empty string instead of
	 * throwing.
	 */
	public static String cleanDate(final String dt) {
		if (dt == null)
			return "";
		else {
			String s = dt;
			s = s.replace('_', ' ');
			return s;
		}
	}

	/**
	 * Spaces become underscores, so "a b c" gives "a_b_c". cleanDate maps the result back only if
	 * the text had no underscores of its own. Null gives an empty string.
	 */
	public static String cleanString(final String dt) {
		if (dt == null)
			return "";
		else {
			String s = dt;
			s = s.replace(' ', '_');
			return s;
		}
	}

	/**
	 * Splits on the space character only; tabs and newlines stay inside words. Runs of spaces
	 * count as one separator, so "a  b" gives ["a", "b"]. Null or "" gives null, but a string of
	 * only spaces gives an empty array.
	 */
	public static String[] getSeperateWords(String input) {

		if (input == null || input.equals(""))
			return null;
		StringTokenizer st = new StringTokenizer(input, " ");

		// countTokens is read before any token is taken, so the array is sized to the full token
		// count; the loop then fills every slot in order.
		String[] separeteWords = new String[st.countTokens()];
		Object temp;

		int counter = 0;
		while (st.hasMoreElements()) {
			temp = st.nextElement();
			separeteWords[counter] = temp.toString();
			counter++;
		}
		return separeteWords;

	}

	/**
	 * Expands a one- or two-letter compass code, in any letter case, into words. These are the
	 * codes getDirection produces. A null argument throws NullPointerException on the first
	 * comparison.
	 */
	public static String convertDirection(String dir) {

		String direction = "";
		if (dir.equalsIgnoreCase("N"))
			direction = "North";
		else if (dir.equalsIgnoreCase("S"))
			direction = "South";
		else if (dir.equalsIgnoreCase("E"))
			direction = "East";
		else if (dir.equalsIgnoreCase("W"))
			direction = "West";
		else if (dir.equalsIgnoreCase("NE"))
			direction = "North East";
		else if (dir.equalsIgnoreCase("NW"))
			direction = "North West";
		else if (dir.equalsIgnoreCase("SE"))
			direction = "South East";
		else if (dir.equalsIgnoreCase("SW"))
			direction = "South West";

		// A code outside the eight listed, such as "NNE" or "Unknown", matches no branch and
		// returns the empty string.
		return direction;

	}

	/**
	 * Gives a short compass code for the direction from A to B. directionTo measures that angle
	 * counterclockwise from east, so each band is 45 degrees wide around a multiple of 45: 0 is E,
	 * 90 is N, -90 is S and ±180 is W.
	 */
	public static String getDirection(double alatitude, double alongitude, double blatitude, double blongitude) {

		String direction = "";
		
		double course = directionTo(alatitude, alongitude, blatitude, blongitude);
		
		if (course == Double.NaN) {
			direction = "Unknown";
		} else if (course < 112.5 && course >= 67.5) {
			direction = "N";
		} else if (course < 67.5 && course >= 22.5) {
			direction = "NE";
		} else if (course < 22.5 && course >= -22.5) {
			direction = "E";
		} else if (course < -22.5 && course >= -67.5) {
			direction = "SE";
		} else if (course < -67.5 && course >= -112.5) {
			direction = "S";
		} else if (course < -112.5 && course >= -157.5) {
			direction = "SW";
		} else if (course < -157.5 || course >= 157.5) {
			direction = "W";
		} else if (course >= 112.5 && course < 157.5) {
			direction = "NW";
		} else {
			direction = "Unknown";
		}
		
		return direction;
	}

	/**
	 * Gives the direction from A to B spelled out in words, using clockwise compass bearings where
	 * 0 is north and 90 is east.
	 */
	public static String getDirectionVerbose(double alatitude, double alongitude, double blatitude, double blongitude) {	
		String direction = "";
		// directionTo's range (-180, 180] puts 450 minus the result in [270, 630) and the
		// remainder in [0, 360). So east 0 becomes 90, north 90 becomes 0, and south -90 becomes
		// 180.
		double course = directionTo(alatitude, alongitude, blatitude, blongitude);
		// directionTo counts counterclockwise from east; the bands below are compass bearings.
		course = (450 - course) % 360;

		if (course == Double.NaN) {
			direction =  "Unknown";
		} else if (course >= 337.5) {
			direction =  "North";
		} else if (course <= 22.5) {
			direction =  "North"; 
		} else if (course > 22.5 && course <= 67.5) {
			direction =  "North East";
		} else if (course > 67.5 && course <= 112.5) {
			direction =  "East";
		} else if (course > 112.5 && course <= 157.5) {
			direction =  "South East";
		} else if (course > 157.5 && course <= 202.5) {
			direction =  "South";
		} else if (course > 202.5 && course <= 247.5) {
			direction =  "South West";
		} else if (course > 247.5 && course <= 292.5) {
			direction =  "West";
		} else if (course > 292.5 && course < 337.5) {
			direction =  "North West";
		} else if (course < 0.0) {
			direction =  "Unknown";
		}

		return direction;
	}

	/**
	 * Repeats getDirectionVerbose band for band, with the same transform and bounds. A change to
	 * either method's bands must be made in both if they are to keep agreeing.
	 */
	public static String getDirectionVerboseDebug(double alatitude, double alongitude, double blatitude, double blongitude) {	
		String direction = "";
		double course = directionTo(alatitude, alongitude, blatitude, blongitude);
		// Same conversion as in getDirectionVerbose: a result of -45 from directionTo (south-east)
		// becomes 495 % 360 = 135.
		course = (450 - course) % 360;

		if (course == Double.NaN) {
			direction = "Unknown";
		}
		else if (course >= 337.5) {
			direction =  "North";
		}
		else if (course <= 22.5) {
			direction =  "North"; 
		}else if (course > 22.5 && course <= 67.5) {
			direction =  "North East";
		}else if (course > 67.5 && course <= 112.5) {
			direction =  "East";
		}else if (course > 112.5 && course <= 157.5) {
			direction =  "South East";
		}else if (course > 157.5 && course <= 202.5) {
			direction =  "South";
		}else if (course > 202.5 && course <= 247.5) {
			direction =  "South West";
		}else if (course > 247.5 && course <= 292.5) {
			direction =  "West";
		}else if (course > 292.5 && course < 337.5) {
			direction =  "North West";
		}else if (course < 0.0) {
			direction =  "Unknown";
		}

		return direction;
	}
	
	/** @return The distance from A to B in meters. */
	public static double distanceTo(double alatitude, double alongitude, double blatitude, double blongitude) 
	{
		// Latitudes and the longitude difference go to radians first because Math.sin and Math.cos
		// expect radians.
		double lat1 = radians(alatitude);
		double lat2 = radians(blatitude);
		double dlat = lat2 - lat1;
		double dlong = radians(blongitude) - radians(alongitude);
		
		// Haversine term: the squared sine of half the latitude gap, plus the squared sine of half
		// the longitude gap weighted by the cosines of both latitudes. It lies in [0, 1].
		double a = square(Math.sin(dlat/2.0)) + Math.cos(lat1)*Math.cos(lat2)*square(Math.sin(dlong/2.0));
		// atan2 of sqrt(a) and sqrt(1 - a) gives half the central angle in radians, and doubling
		// gives the whole. For two points one degree of latitude apart on the equator, c is about
		// 0.017453.
		double c = 2.0*Math.atan2(Math.sqrt(a), Math.sqrt(1.0-a));

		// Arc length is the local radius times the central angle. The radius is taken at the
		// average of the two latitudes, so the example above gives about 6,357,003 m × 0.017453 ≈
		// 110,950 m.
		return globeRadiusOfCurvature((lat1 + lat2) / 2.0) * c;
	}

	/** @return The distance from A to B in miles. */
	public static double distanceToInMile(double alatitude, double alongitude, double blatitude, double blongitude) 
	{
		// Computes the same central angle and radius as distanceTo, so the two methods differ only
		// in the final division by METER_PER_MILE.
		double lat1 = radians(alatitude);
		double lat2 = radians(blatitude);
		double dlat = lat2 - lat1;
		double dlong = radians(blongitude) - radians(alongitude);
		
		double a = square(Math.sin(dlat/2.0)) + Math.cos(lat1)*Math.cos(lat2)*square(Math.sin(dlong/2.0));
		double c = 2.0*Math.atan2(Math.sqrt(a), Math.sqrt(1.0-a));
		// Meters are turned into miles: about 110,950 m / 1609.344 ≈ 68.94 miles for one degree of
		// latitude at the equator.
		c = (c * globeRadiusOfCurvature((lat1 + lat2) / 2.0))/METER_PER_MILE;
		
		return c;
	}
	
	/**
	 * @return The direction in degrees from A to B, in the range -180 to 180.
	 */
	public static double directionTo(double alatitude, double alongitude, double blatitude, double blongitude) 
	{
		// Starts from the usual initial-bearing formula, with the sign of the longitude difference
		// flipped. atan2 therefore yields the bearing turned counterclockwise, and the result is
		// shifted so east is 0.
		double lat1 = radians(alatitude);
		double lat2 = radians(blatitude);
		double dlat = lat2 - lat1;
		double dlong = radians(blongitude) - radians(alongitude);
		// Negating the longitude difference flips the sign of y. For B due east of A, y is
		// negative and x is 0, so atan2 gives -90 degrees.
		double y = Math.sin(-dlong)*Math.cos(lat2);
		double x = Math.cos(lat1)*Math.sin(lat2) - Math.sin(lat1)*Math.cos(lat2)*Math.cos(-dlong);
		double angle = Math.atan2(y, x);
		// Adding 90 makes the angle measured from east: due east -90 + 90 = 0, due north 0 + 90 =
		// 90, due west 90 + 90 = 180.
		double deg = degrees(angle) +90;
		// atan2 lies in (-180, 180], so after the shift the value is in (-90, 270]. Subtracting
		// 360 folds anything above 180 back into (-180, -90]: a shifted 225 becomes -135, which
		// getDirection reads as SW.
		if(deg > 180)
			deg = deg -360;
		return deg;
	}
	
	/**
	 * Equatorial and polar radii in meters. globeRadiusOfCurvature reads only these two, so
	 * changing them rescales every distance returned.
	 */
	protected final static double GLOBE_RADIUS_EQUATOR = 6378000.0;
	protected final static double GLOBE_RADIUS_POLES = 6357000.0;

	/**
	 * Multiplies by 2π/360, so 180 degrees gives π.
	 */
	protected static final double radians(double degrees) 
	{
		return degrees*2.0*Math.PI/360.0;
	}
	
	/**
	 * The inverse of radians: π gives 180.
	 */
	protected static final double degrees(double radians) 
	{
		return radians*360.0/(2.0*Math.PI);
	}
	
	protected static final double square(double d)
	{
		return d * d;
	}
	
	/**
	 * Derives the eccentricity e from the two radii, then returns a latitude-dependent radius in
	 * meters. lat must be in radians, since it goes straight into Math.sin.
	 */
	protected static final double globeRadiusOfCurvature(double lat)
	{
		double a = GLOBE_RADIUS_EQUATOR;
		double c = GLOBE_RADIUS_POLES;
		double e = Math.sqrt(1.0 - square(c/a));
		
		// a·sqrt(1 - e²) equals the polar radius, so this is c / (1 - e²·sin²lat). At latitude 0
		// it gives 6,357,000 m, and at a pole it gives a²/c ≈ 6,399,069 m.
		double earchRadius = a*Math.sqrt(1.0 - square(e)) / 
				(1.0 - square(e*Math.sin(lat)));
		
		return earchRadius;
	}
	
	/**
	 * Exact meters in one statute mile. distanceToInMile divides by it.
	 */
	final static double METER_PER_MILE = 1609.344;
	/**
	 * Rounded to three places, so convertKMtoMileNumeric results carry that rounding: 100 km gives
	 * 62.1 rather than about 62.137.
	 */
	final static double MILES_PER_KILOMETER = 0.621;
	final static double KILOMETER_PER_MILE = 2.24;

	/**
	 * Double.parseDouble ignores surrounding whitespace, so " 10 " also converts. An empty string
	 * or non-numeric text lands in the catch and gives 0.
	 */
	public static double convertKMtoMileNumeric(String km) {
		
		double mileUnit = 0;
		try {
			// Any parse failure yields 0 rather than an exception, including a null string,
			// because the catch takes every Exception. For example, "10" gives 6.21.
			mileUnit = (Double.parseDouble(km) * MILES_PER_KILOMETER);
		} catch (Exception e) {
			mileUnit = 0;
		}
		
		return mileUnit;
	}

	/**
	 * Turns a two-letter country code into a display name. The match ignores letter case, so "us"
	 * and "US" both give "United States". A null code throws NullPointerException at the first
	 * comparison.
	 */
	public static String getCountryName(String ampCountry) {
		
		String result = null;
		
		// Codes are tested one at a time in alphabetical order until one matches. Each code
		// appears once, so order does not change which name is returned.
		if (ampCountry.equalsIgnoreCase("AD"))
			result  = "Andorra";
		else if (ampCountry.equalsIgnoreCase("AE"))
			result  = "United Arab Emirates";
		else if (ampCountry.equalsIgnoreCase("AF"))
			result  = "Afghanistan";
		else if (ampCountry.equalsIgnoreCase("AG"))
			result  = "Antigua and Barbuda";
		else if (ampCountry.equalsIgnoreCase("AI"))
			result  = "Anguilla";
		else if (ampCountry.equalsIgnoreCase("AL"))
			result  = "Albania";
		else if (ampCountry.equalsIgnoreCase("AM"))
			result  = "Armenia";
		else if (ampCountry.equalsIgnoreCase("AN"))
			result  = "Netherlands Antilles";
		else if (ampCountry.equalsIgnoreCase("AO"))
			result  = "Angola";
		else if (ampCountry.equalsIgnoreCase("AQ"))
			result  = "Antarctica";
		else if (ampCountry.equalsIgnoreCase("AR"))
			result  = "Argentina";
		else if (ampCountry.equalsIgnoreCase("AS"))
			result  = "American Samoa";
		else if (ampCountry.equalsIgnoreCase("AT"))
			result  = "Austria";
		else if (ampCountry.equalsIgnoreCase("AU"))
			result  = "Australia";
		else if (ampCountry.equalsIgnoreCase("AW"))
			result  = "Aruba";
		else if (ampCountry.equalsIgnoreCase("AZ"))
			result  = "Azerbaijan";
		else if (ampCountry.equalsIgnoreCase("BA"))
			result  = "Bosnia and Herzegovina";
		else if (ampCountry.equalsIgnoreCase("BB"))
			result  = "Barbados";
		else if (ampCountry.equalsIgnoreCase("BD"))
			result  = "Bangladesh";
		else if (ampCountry.equalsIgnoreCase("BE"))
			result  = "Belgium";
		else if (ampCountry.equalsIgnoreCase("BF"))
			result  = "Burkina Faso";
		else if (ampCountry.equalsIgnoreCase("BG"))
			result  = "Bulgaria";
		else if (ampCountry.equalsIgnoreCase("BH"))
			result  = "Bahrain";
		else if (ampCountry.equalsIgnoreCase("BI"))
			result  = "Burundi";
		else if (ampCountry.equalsIgnoreCase("BJ"))
			result  = "Benin";
		else if (ampCountry.equalsIgnoreCase("BM"))
			result  = "Bermuda";
		else if (ampCountry.equalsIgnoreCase("BN"))
			result  = "Brunei";
		else if (ampCountry.equalsIgnoreCase("BO"))
			result  = "Bolivia";
		else if (ampCountry.equalsIgnoreCase("BR"))
			result  = "Brazil";
		else if (ampCountry.equalsIgnoreCase("BS"))
			result  = "Bahamas, The";
		else if (ampCountry.equalsIgnoreCase("BT"))
			result  = "Bhutan";
		else if (ampCountry.equalsIgnoreCase("BV"))
			result  = "Bouvet Island";
		else if (ampCountry.equalsIgnoreCase("BW"))
			result  = "Botswana";
		else if (ampCountry.equalsIgnoreCase("BY"))
			result  = "Belarus";
		else if (ampCountry.equalsIgnoreCase("BZ"))
			result  = "Belize";
		else if (ampCountry.equalsIgnoreCase("CA"))
			result  = "Canada";
		else if (ampCountry.equalsIgnoreCase("CC"))
			result  = "Cocos (Keeling) Islands";
		else if (ampCountry.equalsIgnoreCase("CD"))
			result  = "Congo, Democratic Republic of the";
		else if (ampCountry.equalsIgnoreCase("CF"))
			result  = "Central African Republic";
		else if (ampCountry.equalsIgnoreCase("CG"))
			result  = "Congo, Republic of the";
		else if (ampCountry.equalsIgnoreCase("CH"))
			result  = "Switzerland";
		else if (ampCountry.equalsIgnoreCase("CK"))
			result  = "Cook Islands";
		else if (ampCountry.equalsIgnoreCase("CL"))
			result  = "Chile";
		else if (ampCountry.equalsIgnoreCase("CM"))
			result  = "Cameroon";
		else if (ampCountry.equalsIgnoreCase("CN"))
			result  = "China";
		else if (ampCountry.equalsIgnoreCase("CO"))
			result  = "Colombia";
		else if (ampCountry.equalsIgnoreCase("CR"))
			result  = "Costa Rica";
		else if (ampCountry.equalsIgnoreCase("CU"))
			result  = "Cuba";
		else if (ampCountry.equalsIgnoreCase("CV"))
			result  = "Cape Verde";
		else if (ampCountry.equalsIgnoreCase("CX"))
			result  = "Christmas Island";
		else if (ampCountry.equalsIgnoreCase("CY"))
			result  = "Cyprus";
		else if (ampCountry.equalsIgnoreCase("CZ"))
			result  = "Czech Republic";
		else if (ampCountry.equalsIgnoreCase("DE"))
			result  = "Germany";
		else if (ampCountry.equalsIgnoreCase("DJ"))
			result  = "Djibouti";
		else if (ampCountry.equalsIgnoreCase("DK"))
			result  = "Denmark";
		else if (ampCountry.equalsIgnoreCase("DM"))
			result  = "Dominica";
		else if (ampCountry.equalsIgnoreCase("DO"))
			result  = "Dominican Republic";
		else if (ampCountry.equalsIgnoreCase("DZ"))
			result  = "Algeria";
		else if (ampCountry.equalsIgnoreCase("EC"))
			result  = "Ecuador";
		else if (ampCountry.equalsIgnoreCase("EE"))
			result  = "Estonia";
		else if (ampCountry.equalsIgnoreCase("EG"))
			result  = "Egypt";
		else if (ampCountry.equalsIgnoreCase("EH"))
			result  = "Western Sahara";
		else if (ampCountry.equalsIgnoreCase("ER"))
			result  = "Eritrea";
		else if (ampCountry.equalsIgnoreCase("ES"))
			result  = "Spain";
		else if (ampCountry.equalsIgnoreCase("ET"))
			result  = "Ethiopia";
		else if (ampCountry.equalsIgnoreCase("FI"))
			result  = "Finland";
		else if (ampCountry.equalsIgnoreCase("FJ"))
			result  = "Fiji";
		else if (ampCountry.equalsIgnoreCase("FK"))
			result  = "Falkland Islands (Islas Malvinas)";
		else if (ampCountry.equalsIgnoreCase("FM"))
			result  = "Micronesia, Federated States of";
		else if (ampCountry.equalsIgnoreCase("FO"))
			result  = "Faroe Islands";
		else if (ampCountry.equalsIgnoreCase("FR"))
			result  = "France";
		else if (ampCountry.equalsIgnoreCase("GA"))
			result  = "Gabon";
		else if (ampCountry.equalsIgnoreCase("GB"))
			result  = "United Kingdom";
		else if (ampCountry.equalsIgnoreCase("GD"))
			result  = "Grenada";
		else if (ampCountry.equalsIgnoreCase("GE"))
			result  = "Georgia";
		else if (ampCountry.equalsIgnoreCase("GF"))
			result  = "French Guiana";
		else if (ampCountry.equalsIgnoreCase("GH"))
			result  = "Ghana";
		else if (ampCountry.equalsIgnoreCase("GI"))
			result  = "Gibraltar";
		else if (ampCountry.equalsIgnoreCase("GL"))
			result  = "Greenland";
		else if (ampCountry.equalsIgnoreCase("GM"))
			result  = "Gambia, The";
		else if (ampCountry.equalsIgnoreCase("GN"))
			result  = "Guinea";
		else if (ampCountry.equalsIgnoreCase("GP"))
			result  = "Guadeloupe";
		else if (ampCountry.equalsIgnoreCase("GQ"))
			result  = "Equatorial Guinea";
		else if (ampCountry.equalsIgnoreCase("GR"))
			result  = "Greece";
		else if (ampCountry.equalsIgnoreCase("GS"))
			result  = "South Georgia and the Islands";
		else if (ampCountry.equalsIgnoreCase("GT"))
			result  = "Guatemala";
		else if (ampCountry.equalsIgnoreCase("GU"))
			result  = "Guam";
		else if (ampCountry.equalsIgnoreCase("GW"))
			result  = "Guinea-Bissau";
		else if (ampCountry.equalsIgnoreCase("GY"))
			result  = "Guyana";
		else if (ampCountry.equalsIgnoreCase("HK"))
			result  = "Hong Kong";
		else if (ampCountry.equalsIgnoreCase("HM"))
			result  = "Heard Island and McDonald Islands";
		else if (ampCountry.equalsIgnoreCase("HN"))
			result  = "Honduras";
		else if (ampCountry.equalsIgnoreCase("HR"))
			result  = "Croatia";
		else if (ampCountry.equalsIgnoreCase("HT"))
			result  = "Haiti";
		else if (ampCountry.equalsIgnoreCase("HU"))
			result  = "Hungary";
		else if (ampCountry.equalsIgnoreCase("ID"))
			result  = "Indonesia";
		else if (ampCountry.equalsIgnoreCase("IE"))
			result  = "Ireland";
		else if (ampCountry.equalsIgnoreCase("IL"))
			result  = "Israel";
		else if (ampCountry.equalsIgnoreCase("IN"))
			result  = "India";
		else if (ampCountry.equalsIgnoreCase("IO"))
			result  = "British Indian Ocean Territory";
		else if (ampCountry.equalsIgnoreCase("IQ"))
			result  = "Iraq";
		else if (ampCountry.equalsIgnoreCase("IR"))
			result  = "Iran";
		else if (ampCountry.equalsIgnoreCase("IS"))
			result  = "Iceland";
		else if (ampCountry.equalsIgnoreCase("IT"))
			result  = "Italy";
		else if (ampCountry.equalsIgnoreCase("JM"))
			result  = "Jamaica";
		else if (ampCountry.equalsIgnoreCase("JO"))
			result  = "Jordan";
		else if (ampCountry.equalsIgnoreCase("JP"))
			result  = "Japan";
		else if (ampCountry.equalsIgnoreCase("KE"))
			result  = "Kenya";
		else if (ampCountry.equalsIgnoreCase("KG"))
			result  = "Kyrgyzstan";
		else if (ampCountry.equalsIgnoreCase("KH"))
			result  = "Cambodia";
		else if (ampCountry.equalsIgnoreCase("KI"))
			result  = "Kiribati";
		else if (ampCountry.equalsIgnoreCase("KM"))
			result  = "Comoros";
		else if (ampCountry.equalsIgnoreCase("KN"))
			result  = "Saint Kitts and Nevis";
		else if (ampCountry.equalsIgnoreCase("KP"))
			result  = "Korea, North";
		else if (ampCountry.equalsIgnoreCase("KR"))
			result  = "Korea, South";
		else if (ampCountry.equalsIgnoreCase("KW"))
			result  = "Kuwait";
		else if (ampCountry.equalsIgnoreCase("KY"))
			result  = "Cayman Islands";
		else if (ampCountry.equalsIgnoreCase("KZ"))
			result  = "Kazakhstan";
		else if (ampCountry.equalsIgnoreCase("LA"))
			result  = "Laos";
		else if (ampCountry.equalsIgnoreCase("LB"))
			result  = "Lebanon";
		else if (ampCountry.equalsIgnoreCase("LC"))
			result  = "Saint Lucia";
		else if (ampCountry.equalsIgnoreCase("LI"))
			result  = "Liechtenstein";
		else if (ampCountry.equalsIgnoreCase("LK"))
			result  = "Sri Lanka";
		else if (ampCountry.equalsIgnoreCase("LR"))
			result  = "Liberia";
		else if (ampCountry.equalsIgnoreCase("LS"))
			result  = "Lesotho";
		else if (ampCountry.equalsIgnoreCase("LT"))
			result  = "Lithuania";
		else if (ampCountry.equalsIgnoreCase("LU"))
			result  = "Luxembourg";
		else if (ampCountry.equalsIgnoreCase("LV"))
			result  = "Latvia";
		else if (ampCountry.equalsIgnoreCase("LY"))
			result  = "Libyan Arab";
		else if (ampCountry.equalsIgnoreCase("MA"))
			result  = "Morocco";
		else if (ampCountry.equalsIgnoreCase("MC"))
			result  = "Monaco";
		else if (ampCountry.equalsIgnoreCase("MD"))
			result  = "Moldova, Republic of";
		else if (ampCountry.equalsIgnoreCase("ME"))
			result  = "Montenegro";
		else if (ampCountry.equalsIgnoreCase("MG"))
			result  = "Madagascar";
		else if (ampCountry.equalsIgnoreCase("MH"))
			result  = "Marshall Islands";
		else if (ampCountry.equalsIgnoreCase("MK"))
			result  = "The Former Yugoslav Republic of Macedonia";
		else if (ampCountry.equalsIgnoreCase("ML"))
			result  = "Mali";
		else if (ampCountry.equalsIgnoreCase("MM"))
			result  = "Myanmar";
		else if (ampCountry.equalsIgnoreCase("MN"))
			result  = "Mongolia";
		else if (ampCountry.equalsIgnoreCase("MO"))
			result  = "Macau";
		else if (ampCountry.equalsIgnoreCase("MP"))
			result  = "Northern Mariana Islands";
		else if (ampCountry.equalsIgnoreCase("MQ"))
			result  = "Martinique";
		else if (ampCountry.equalsIgnoreCase("MR"))
			result  = "Mauritania";
		else if (ampCountry.equalsIgnoreCase("MS"))
			result  = "Montserrat";
		else if (ampCountry.equalsIgnoreCase("MT"))
			result  = "Malta";
		else if (ampCountry.equalsIgnoreCase("MU"))
			result  = "Mauritius";
		else if (ampCountry.equalsIgnoreCase("MV"))
			result  = "Maldives";
		else if (ampCountry.equalsIgnoreCase("MW"))
			result  = "Malawi";
		else if (ampCountry.equalsIgnoreCase("MX"))
			result  = "Mexico";
		else if (ampCountry.equalsIgnoreCase("MY"))
			result  = "Malaysia";
		else if (ampCountry.equalsIgnoreCase("MZ"))
			result  = "Mozambique";
		else if (ampCountry.equalsIgnoreCase("NA"))
			result  = "Namibia";
		else if (ampCountry.equalsIgnoreCase("NC"))
			result  = "New Caledonia";
		else if (ampCountry.equalsIgnoreCase("NE"))
			result  = "Niger";
		else if (ampCountry.equalsIgnoreCase("NF"))
			result  = "Norfolk Island";
		else if (ampCountry.equalsIgnoreCase("NG"))
			result  = "Nigeria";
		else if (ampCountry.equalsIgnoreCase("NI"))
			result  = "Nicaragua";
		else if (ampCountry.equalsIgnoreCase("NL"))
			result  = "Netherlands";
		else if (ampCountry.equalsIgnoreCase("NO"))
			result  = "Norway";
		else if (ampCountry.equalsIgnoreCase("NP"))
			result  = "Nepal";
		else if (ampCountry.equalsIgnoreCase("NR"))
			result  = "Nauru";
		else if (ampCountry.equalsIgnoreCase("NU"))
			result  = "Niue";
		else if (ampCountry.equalsIgnoreCase("NZ"))
			result  = "New Zealand";
		else if (ampCountry.equalsIgnoreCase("OM"))
			result  = "Oman";
		else if (ampCountry.equalsIgnoreCase("PA"))
			result  = "Panama";
		else if (ampCountry.equalsIgnoreCase("PE"))
			result  = "Peru";
		else if (ampCountry.equalsIgnoreCase("PF"))
			result  = "French Polynesia";
		else if (ampCountry.equalsIgnoreCase("PG"))
			result  = "Papua New Guinea";
		else if (ampCountry.equalsIgnoreCase("PH"))
			result  = "Philippines";
		else if (ampCountry.equalsIgnoreCase("PK"))
			result  = "Pakistan";
		else if (ampCountry.equalsIgnoreCase("PL"))
			result  = "Poland";
		else if (ampCountry.equalsIgnoreCase("PM"))
			result  = "Saint Pierre and Miquelon";
		else if (ampCountry.equalsIgnoreCase("PR"))
			result  = "Puerto Rico";
		else if (ampCountry.equalsIgnoreCase("PT"))
			result  = "Portugal";
		else if (ampCountry.equalsIgnoreCase("PW"))
			result  = "Palau";
		else if (ampCountry.equalsIgnoreCase("PY"))
			result  = "Paraguay";
		else if (ampCountry.equalsIgnoreCase("QA"))
			result  = "Qatar";
		else if (ampCountry.equalsIgnoreCase("RE"))
			result  = "Reunion";
		else if (ampCountry.equalsIgnoreCase("RO"))
			result  = "Romania";
		else if (ampCountry.equalsIgnoreCase("RS"))
			result  = "Serbia";
		else if (ampCountry.equalsIgnoreCase("RU"))
			result  = "Russia";
		else if (ampCountry.equalsIgnoreCase("RW"))
			result  = "Rwanda";
		else if (ampCountry.equalsIgnoreCase("SA"))
			result  = "Saudi Arabia";
		else if (ampCountry.equalsIgnoreCase("SB"))
			result  = "Solomon Islands";
		else if (ampCountry.equalsIgnoreCase("SC"))
			result  = "Seychelles";
		else if (ampCountry.equalsIgnoreCase("SD"))
			result  = "Sudan";
		else if (ampCountry.equalsIgnoreCase("SE"))
			result  = "Sweden";
		else if (ampCountry.equalsIgnoreCase("SG"))
			result  = "Singapore";
		else if (ampCountry.equalsIgnoreCase("SH"))
			result  = "Saint Helena";
		else if (ampCountry.equalsIgnoreCase("SI"))
			result  = "Slovenia";
		else if (ampCountry.equalsIgnoreCase("SJ"))
			result  = "Jan Mayen";
		else if (ampCountry.equalsIgnoreCase("SK"))
			result  = "Slovakia";
		else if (ampCountry.equalsIgnoreCase("SL"))
			result  = "Sierra Leone";
		else if (ampCountry.equalsIgnoreCase("SM"))
			result  = "San Marino";
		else if (ampCountry.equalsIgnoreCase("SN"))
			result  = "Senegal";
		else if (ampCountry.equalsIgnoreCase("SO"))
			result  = "Somalia";
		else if (ampCountry.equalsIgnoreCase("SR"))
			result  = "Suriname";
		else if (ampCountry.equalsIgnoreCase("ST"))
			result  = "Sao Tome and Principe";
		else if (ampCountry.equalsIgnoreCase("SV"))
			result  = "El Salvador";
		else if (ampCountry.equalsIgnoreCase("SY"))
			result  = "Syrian Arab Republic";
		else if (ampCountry.equalsIgnoreCase("SZ"))
			result  = "Swaziland";
		else if (ampCountry.equalsIgnoreCase("TC"))
			result  = "Turks and Caicos Islands";
		else if (ampCountry.equalsIgnoreCase("TD"))
			result  = "Chad";
		else if (ampCountry.equalsIgnoreCase("TF"))
			result  = "French Southern and Antarctic Lands";
		else if (ampCountry.equalsIgnoreCase("TG"))
			result  = "Togo";
		else if (ampCountry.equalsIgnoreCase("TH"))
			result  = "Thailand";
		else if (ampCountry.equalsIgnoreCase("TJ"))
			result  = "Tajikistan";
		else if (ampCountry.equalsIgnoreCase("TK"))
			result  = "Tokelau";
		else if (ampCountry.equalsIgnoreCase("TM"))
			result  = "Turkmenistan";
		else if (ampCountry.equalsIgnoreCase("TN"))
			result  = "Tunisia";
		else if (ampCountry.equalsIgnoreCase("TO"))
			result  = "Tonga";
		else if (ampCountry.equalsIgnoreCase("TR"))
			result  = "Turkey";
		else if (ampCountry.equalsIgnoreCase("TT"))
			result  = "Trinidad and Tobago";
		else if (ampCountry.equalsIgnoreCase("TV"))
			result  = "Tuvalu";
		else if (ampCountry.equalsIgnoreCase("TW"))
			result  = "Taiwan";
		else if (ampCountry.equalsIgnoreCase("TZ"))
			result  = "Tanzania, United Republic of";
		else if (ampCountry.equalsIgnoreCase("UA"))
			result  = "Ukraine";
		else if (ampCountry.equalsIgnoreCase("UG"))
			result  = "Uganda";
		else if (ampCountry.equalsIgnoreCase("UM"))
			result  = "Jarvis Island";
		else if (ampCountry.equalsIgnoreCase("US"))
			result  = "United States";
		else if (ampCountry.equalsIgnoreCase("UY"))
			result  = "Uruguay";
		else if (ampCountry.equalsIgnoreCase("UZ"))
			result  = "Uzbekistan";
		else if (ampCountry.equalsIgnoreCase("VA"))
			result  = "Holy See (Vatican City)";
		else if (ampCountry.equalsIgnoreCase("VC"))
			result  = "Saint Vincent and the Grenadines";
		else if (ampCountry.equalsIgnoreCase("VE"))
			result  = "Venezuela";
		else if (ampCountry.equalsIgnoreCase("VG"))
			result  = "British Virgin Islands";
		else if (ampCountry.equalsIgnoreCase("VI"))
			result  = "Virgin Islands (US)";
		else if (ampCountry.equalsIgnoreCase("VN"))
			result  = "Vietnam";
		else if (ampCountry.equalsIgnoreCase("VU"))
			result  = "Vanuatu";
		else if (ampCountry.equalsIgnoreCase("WF"))
			result  = "Wallis and Futuna";
		else if (ampCountry.equalsIgnoreCase("WS"))
			result  = "Samoa";
		else if (ampCountry.equalsIgnoreCase("YE"))
			result  = "Yemen";
		else if (ampCountry.equalsIgnoreCase("YT"))
			result  = "Mayotte";
		else if (ampCountry.equalsIgnoreCase("ZA"))
			result  = "South Africa";
		else if (ampCountry.equalsIgnoreCase("ZM"))
			result  = "Zambia";
		else if (ampCountry.equalsIgnoreCase("ZW"))
			result  = "Zimbabwe";
		
		// A code not in the chain, including the empty string or a three-letter code, leaves
		// result null, so callers must handle a null name.
		return result;
	}

	/**
	 * Turns a fragment of HTML into plain text, mapping line breaks to carriage returns and
	 * unescaping a few entities. A null argument throws NullPointerException.
	 */
	public static String stripHTMLTags(String htmlString) {

		// strips every tag but the line breaks handled below
		htmlString = htmlString.replaceAll("<(?!br/>).*?>", "");
		// Runs after the tag strip, which the lookahead stops from touching the exact form
		// "<br/>"; variants such as "<br>" or "<br />" were already removed with no break. For
		// example, "<p>a<br/>b</p>" becomes "a\rb".
		htmlString = htmlString.replaceAll("<br/>", "\r");
		htmlString = htmlString.replaceAll("<b>", "");
		htmlString = htmlString.replaceAll("</b>", "");
		htmlString = htmlString.replaceAll("&gt", "");
		// Newlines become spaces only after breaks have become \r, so the carriage returns from
		// <br/> survive while source line wrapping collapses into spaces.
		htmlString = htmlString.replaceAll("\\n", " ");
		// Entities are decoded after tags are stripped, so a decoded quote or apostrophe is never
		// mistaken for part of a tag.
		htmlString = htmlString.replaceAll("&#39;", "\'");
		htmlString = htmlString.replaceAll("&quot;", "\"");
		return htmlString;
	}
}
