/*
 * Records an audio download with its state, session ID and source. Each is stored as a String
 * under its own key and sent when log is called on the chained result.
 */
package com.drarania.analyze.events;

import android.os.Bundle;

public class AudioDownload extends AnalyticsEvent {

    public AudioDownload() {
        super("audio_download", new Bundle());
    }

    //download state
    public AudioDownload setDownloadState(String download_state) {
        this.bundle.putString("download_state", download_state);
        return this;
    }

    //会话 ID
    public AudioDownload setSesId(String ses_id) {
        this.bundle.putString("ses_id", ses_id);
        return this;
    }

    //来源
    public AudioDownload setSource(String source) {
        this.bundle.putString("source", source);
        return this;
    }
}
