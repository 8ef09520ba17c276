/*
 * Its callbacks take no arguments, so a listener cannot tell which clip fired.
 */
package com.meltano.c2.mobile.modules.audio.callback;

/**
 * Told when a clip starts, ends, or can't be played.
 */
public interface C2AudioPlayListener {
    void onStart();

    void onEnd();

    void onError();
}
