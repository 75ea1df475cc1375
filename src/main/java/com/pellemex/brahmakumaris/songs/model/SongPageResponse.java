package com.pellemex.brahmakumaris.songs.model;

import c.b.c.v.a_2;
import c.b.c.v.c_2;

import java.util.List;

public class SongPageResponse {

    @a_2
    @c_2("CurrentPage")
    private int currentPage;

    /**
     * Boxed, so unlike the primitive currentPage it can hold null.
     */
    @a_2
    @c_2("TotalPage")
    private Integer totalPage;

    /**
     * Starts null, so callers must handle a response with no song list.
     */
    @a_2
    @c_2("SongResult")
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
