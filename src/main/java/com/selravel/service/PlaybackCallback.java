package com.selravel.service;

/**
 * What the player tells the audio controls about the loaded chapter: it is ready to play, it
 * played to its end, or its file could not be played and is to be deleted.
 */
public interface PlaybackCallback {
    void onPrepared();

    void onPlaybackCompleted();

    void onAudioFileDeleted();
}
