/*
 * Plays one audio clip with MediaPlayer, taking the path from the "uri" entry of the "source" map
 * and the "isNetwork" flag. The playing flag is shared by play, stop and the completion listener.
 * play stops any current clip first, and both completion and failure release the player and clear
 * the flag before calling onEnd or onError.
 */
package com.meltano.c2.mobile.modules.audio.manager;

import android.media.MediaPlayer;
import android.net.Uri;

import com.meltano.c2.mobile.base.log.C2Log;
import com.meltano.c2.mobile.modules.audio.callback.C2AudioPlayListener;
import com.facebook.react.bridge.ReadableMap;

import java.io.IOException;

public class C2AudioPlayManager {
    private  final String TAG = "C2AudioPlayManager";
    private MediaPlayer mPlayer = null;

    private boolean playing = false;
    public void play(ReadableMap data, final C2AudioPlayListener callback){
        if (playing){
            stop();
        }
        playing = true;
        ReadableMap playerParam = data.hasKey("source") ? data.getMap("source") : null;
        boolean isNetwork = data.getBoolean("isNetwork");
        String filePath = playerParam.getString("uri");

        mPlayer = new MediaPlayer();
        try {
            // Network paths go in as plain strings; local ones are parsed into a Uri and resolved
            // with the context from C2AudioManager.
            if (isNetwork){
                mPlayer.setDataSource(filePath);
            }else {
                Uri url = Uri.parse(filePath);
                mPlayer.setDataSource(C2AudioManager.shareManager().getContext(),url);
            }
            // prepare() blocks until the source is ready, so onStart fires only once playback can
            // begin.
            mPlayer.prepare();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    playing = false;
                    callback.onEnd();
                }
            });
            callback.onStart();
            mPlayer.start();
        } catch (IOException e) {
            mPlayer.release();
            playing = false;
            callback.onError();
            C2Log.e(TAG, "prepare() 失败");
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when no clip is playing, so a second call has no effect.
     */
    public void stop(){
        if(playing){
            mPlayer.stop();
            mPlayer.release();
            playing = false;
        }
    }

    public void playOnBackground(){
    }

    public void stopBackground(){
    }
}
