/*
 * One page of the song feed as Gson decodes it: the reported page number, the page count, and the
 * song list, which stays null when the key is absent.
 */
package com.pellemex.brahmakumaris.songs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SongPageResponse {

    @Expose
    @SerializedName("CurrentPage")
    private int currentPage;

    /**
     * Boxed Integer, so it is null when the TotalPage key is missing.
     */
    @Expose
    @SerializedName("TotalPage")
    private Integer totalPage;

    @Expose
    @SerializedName("SongResult")
    private List<SongItem> songResult = null;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<SongItem> getSongResult() {
        return songResult;
    }

    public Integer getTotalPage() {
        return totalPage;
    }
}
