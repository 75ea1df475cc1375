package com.pellemex.brahmakumaris.songs.model;

import c.b.c.v.a_2;
import c.b.c.v.c_2;

/**
 * Holds one song's title and audio string exactly as received, with no checks.
 */
public class SongItem {

    @a_2
    @c_2("stitle")
    private String title;

    @a_2
    @c_2("saudio")
    private String audio;

    public String getAudio() {
        return audio;
    }

    public String getTitle() {
        return title;
    }
}
