/*
 * Hands the application context to the audio manager singleton at startup, before any activity is
 * created.
 */
package com.lanrevan;

import android.app.Application;

import com.meltano.c2.mobile.modules.audio.manager.C2AudioManager;

public class MainApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    C2AudioManager.shareManager().setContext(getApplicationContext());
  }
}
