/*
 * Holds one murli entry as parsed by Gson, which maps the JSON keys mtitle, matitle, mdesc and
 * maudio to title, subtitle, description and audioUrl; any key missing from the JSON leaves its
 * field null.
 */
package com.pellemex.brahmakumaris.murli.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MurliItem {
    public MurliItem(){

    }

    @Expose
    @SerializedName("mtitle")
    private String title;

    @Expose
    @SerializedName("matitle")
    private String subtitle;

    @Expose
    @SerializedName("mdesc")
    private String description;

    @Expose
    @SerializedName("maudio")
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
