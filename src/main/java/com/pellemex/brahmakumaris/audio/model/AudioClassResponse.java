/*
 * Wraps one page of audio class results from the server, with the page number, page count and the
 * entries, filled by Gson from the matching JSON keys.
 */
package com.pellemex.brahmakumaris.audio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AudioClassResponse {
    @SerializedName("CurrentPage")
    @Expose
    private int currentPage;
    @SerializedName("TotalPage")
    @Expose
    private Integer totalPage;
    @SerializedName("BKAudioClassResult")
    @Expose
    private List<AudioClass> bkAudioClassResult = null;

    public List<AudioClass> getBkAudioClassResult() {
        return bkAudioClassResult;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public Integer getTotalPage() {
        return totalPage;
    }
}
