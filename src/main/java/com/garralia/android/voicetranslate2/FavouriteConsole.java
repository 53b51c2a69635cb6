/*
 * Declares an empty public class with no fields or methods.
 */
package com.garralia.android.voicetranslate2;

public class FavouriteConsole {
}
