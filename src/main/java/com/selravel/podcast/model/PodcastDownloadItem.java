package com.selravel.podcast.model;

/**
 * A row of the download list: a downloaded file's name and its state (1: downloaded).
 */
public class PodcastDownloadItem {
    public final String name;
    public final int state;

    public PodcastDownloadItem(String name, int state) {
        this.name = name;
        this.state = state;
    }
}
