/*
 * Gson model for one audio entry, mapping the JSON keys baname and baudio to a name and an audio
 * URL.
 */
package com.pellemex.brahmakumaris.Activity.AudioView.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AudioItem {

    @SerializedName("baname")
    @Expose
    private String name;
    @SerializedName("baudio")
    @Expose
    private String audioUrl;

    public String getName() {
        return name;
    }

    public String getAudioUrl() {
        return audioUrl;
    }
}
