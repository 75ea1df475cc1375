package com.pellemex.brahmakumaris.gita.model;

import c.b.c.v.c_2;

/**
 * Nothing here assigns these fields, so each getter may return null.
 */
public class GitaItem {

    @c_2("gtitle")
    @c.b.c.v.a_2
    private String title;

    @c_2("gdesc")
    @c.b.c.v.a_2
    private String description;

    @c_2("gimage")
    @c.b.c.v.a_2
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
