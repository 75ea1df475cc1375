/*
 * Holds one song as Gson reads it from JSON, mapping the keys stitle and saudio onto read-only
 * title and audio fields.
 */
package com.pellemex.brahmakumaris.songs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SongItem {

    @Expose
    @SerializedName("stitle")
    private String title;

    @Expose
    @SerializedName("saudio")
    private String audio;

    public String getAudio() {
        return audio;
    }

    public String getTitle() {
        return title;
    }
}
