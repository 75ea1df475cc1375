/*
 * Gson model for one page of the audio listing, holding the page number, the total page count and
 * that page's entries. totalPage is a boxed Integer, so it stays null when the key is absent.
 */
package com.pellemex.brahmakumaris.Activity.AudioView.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AudioResponse {

    @SerializedName("CurrentPage")
    @Expose
    private int currentPage;
    @SerializedName("TotalPage")
    @Expose
    private Integer totalPage;
    @SerializedName("BKAudioResult")
    @Expose
    private List<AudioItem> audioResults = null;

    public List<AudioItem> getAudioResults() {
        return audioResults;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public Integer getTotalPage() {
        return totalPage;
    }
}
