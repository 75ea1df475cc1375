/*
 * Holds one article as Gson reads it from JSON, mapping the keys satitle, saimage and sadesc onto
 * read-only title, image URL and description fields.
 */
package com.pellemex.brahmakumaris.articles.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArticleItem {

    @Expose
    @SerializedName("satitle")
    private String title;

    @Expose
    @SerializedName("saimage")
    private String imageUrl;

    @Expose
    @SerializedName("sadesc")
    private String description;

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
