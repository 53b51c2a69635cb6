/*
 * Holds one shortcut as four public strings and joins them, each with a label, into a single line
 * for display or logging.
 */
package com.garralia.android.voicetranslate2;

public class ShortCut
{
		public String shortcutname;
		public String recipant;
		public String type;
		public String message;

		
		
		public String display()
		{
			String result = "shortcutname: " + shortcutname + ", recipant " + recipant + ", type " + type +", message " + message;
			return result;
		}
		
}
