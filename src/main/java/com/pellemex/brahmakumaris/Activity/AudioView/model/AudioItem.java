package com.pellemex.brahmakumaris.Activity.AudioView.model;

import c.b.c.v.a_2;
import c.b.c.v.c_2;

/**
 * There are no setters, so app code never changes these values after the object is built.
 */
public class AudioItem {

    @c_2("baname")
    @a_2
    private String name;
    @c_2("baudio")
    @a_2
    private String audioUrl;

    public String getName() {
        return name;
    }

    public String getAudioUrl() {
        return audioUrl;
    }
}
