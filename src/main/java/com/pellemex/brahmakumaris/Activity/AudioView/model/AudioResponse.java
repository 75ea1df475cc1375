package com.pellemex.brahmakumaris.Activity.AudioView.model;

import c.b.c.v.a_2;
import c.b.c.v.c_2;

import java.util.List;

public class AudioResponse {

    /**
     * currentPage is a primitive and reads 0 when unset. totalPage is boxed and can be null.
     */
    @c_2("CurrentPage")
    @a_2
    private int currentPage;
    @c_2("TotalPage")
    @a_2
    private Integer totalPage;
    @c_2("BKAudioResult")
    @a_2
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
