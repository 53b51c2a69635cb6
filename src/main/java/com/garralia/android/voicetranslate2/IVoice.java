/*
 * Callback contract whose single method reports a success flag.
 */
package com.garralia.android.voicetranslate2;

public interface IVoice {
  public void voiceCompletion(boolean isSuccess);
}
