/*
 * Holds one Gita entry that Gson decodes from the keys gtitle, gdesc and gimage. GitaFragment
 * shows the title and image in each row and passes all three values on when a row is tapped.
 */
package com.pellemex.brahmakumaris.gita.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class GitaItem {

    @SerializedName("gtitle")
    @Expose
    private String title;

    @SerializedName("gdesc")
    @Expose
    private String description;

    @SerializedName("gimage")
    @Expose
    private String imageUrl;


    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

}
