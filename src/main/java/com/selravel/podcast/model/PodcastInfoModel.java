package com.selravel.podcast.model;

import app.core.network.ApiConfig;

/**
 * One podcast episode: the "morning" programme of a day (day 1 is the first day of the list).
 * Its audio is served by the podcast host, whose address is the server setting (ApiConfig).
 */
public class PodcastInfoModel {
    public String type;
    public int day;
    public String audioUrl;

    public PodcastInfoModel(String type, int day) {
        this.type = type;
        this.day = day;
        this.audioUrl = ApiConfig.baseUrl() + "podcast/" + type + "/" + day + ".mp3";
    }

    /**
     * Names the episode; the downloaded file is this id with ".mp3".
     */
    public String getAudioInfoId() {
        return type + "_" + day;
    }
}
