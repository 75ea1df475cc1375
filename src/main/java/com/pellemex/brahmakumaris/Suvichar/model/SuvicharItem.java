/*
 * Gson model holding one grid image URL from the simage key; Serializable so it can go in Intent
 * extras.
 */
package com.pellemex.brahmakumaris.Suvichar.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SuvicharItem implements Serializable {

    @SerializedName("simage")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }

}
