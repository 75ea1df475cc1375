package com.pellemex.brahmakumaris.articles.model;

import c.b.c.v.a_2;
import c.b.c.v.c_2;

/**
 * All three fields go to the article view screen when a row is tapped; imageUrl also feeds the
 * thumbnail.
 */
public class ArticleItem {

    @a_2
    @c_2("satitle")
    private String title;

    @a_2
    @c_2("saimage")
    private String imageUrl;

    @a_2
    @c_2("sadesc")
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
