package com.pellemex.brahmakumaris.murli.model;

import c.b.c.v.a_2;
import c.b.c.v.c_2;

/**
 * Title, subtitle and description fill the murli text views; audioUrl goes to the player as
 * SONGURL.
 */
public class MurliItem {
    public MurliItem(){

    }

    @a_2
    @c_2("mtitle")
    private String title;

    @a_2
    @c_2("matitle")
    private String subtitle;

    @a_2
    @c_2("mdesc")
    private String description;

    @a_2
    @c_2("maudio")
    private String audioUrl;


    public String getSubtitle() {
        return subtitle;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }
}
