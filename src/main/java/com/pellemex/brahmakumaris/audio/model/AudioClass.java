/*
 * Holds one audio class entry as Gson maps it from a JSON object, exposing its id, name, city and
 * image fields as strings through getters, with no setters or logic.
 */
package com.pellemex.brahmakumaris.audio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AudioClass {

    @SerializedName("bcid")
    @Expose
    private String bcid;
    @SerializedName("bcname")
    @Expose
    private String bcname;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("bcimage")
    @Expose
    private String bcimage;

    public String getBcid() {
        return bcid;
    }

    public String getBcimage() {
        return bcimage;
    }

    public String getBcname() {
        return bcname;
    }

    public String getCity() {
        return city;
    }

}
