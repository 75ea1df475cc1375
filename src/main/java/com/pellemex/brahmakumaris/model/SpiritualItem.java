/*
 * Holds one spiritual article from the homepage JSON's SpiritualResult array, with Gson mapping
 * the satitle, sadesc and saimage keys into read-only fields.
 */
package com.pellemex.brahmakumaris.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpiritualItem {

    @Expose
    @SerializedName("satitle")
    private String spiritualTitle;
    @Expose
    @SerializedName("sadesc")
    private String spiritualDesc;
    @Expose
    @SerializedName("saimage")
    private String spiritualImage;

    public String getSpiritualTitle() {
        return spiritualTitle;
    }

    public String getSpiritualDesc() {
        return spiritualDesc;
    }

    public String getSpiritualImage() {
        return spiritualImage;
    }
}
