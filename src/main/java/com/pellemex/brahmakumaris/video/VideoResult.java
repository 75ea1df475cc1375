/*
 * Gson model for the video list reply: the VideoResult array holds objects whose vtitle and vurl
 * keys fill Video. The videos field stays null when the key is absent, which is why the fragment
 * checks it.
 */
package com.pellemex.brahmakumaris.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoResult {
    @SerializedName("VideoResult")
    @Expose
    private List<Video> videos = null;

    public List<Video> getVideos() {
        return videos;
    }

    public static class Video {
        @SerializedName("vtitle")
        @Expose
        private String title;
        @SerializedName("vurl")
        @Expose
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
