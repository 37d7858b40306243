/*
 * Plays one sound at a time, releasing the previous MediaPlayer before creating the next, so
 * previews never overlap.
 */
package com.selravel.notification.sound

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

class SoundPlayer {
    private var mediaPlayer : MediaPlayer? = null

    fun playRawResource(context: Context, sourceId: Int) {
        // MediaPlayer.create returns null when it fails, and the safe calls then skip start.
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(context, sourceId)
        mediaPlayer?.start()
    }

    fun playUri(context: Context, sourceUri: Uri?) {
        mediaPlayer?.reset()
        mediaPlayer?.release()
        // Cleared before the early return so a released player is never reused.
        mediaPlayer = null

        if (sourceUri == null) {
            return
        }

        mediaPlayer = MediaPlayer.create(context, sourceUri)
        mediaPlayer?.start()
    }

    fun stopPlayback() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
